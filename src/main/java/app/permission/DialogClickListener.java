package app.permission;

import cn.pedant.SweetAlert.SweetAlertDialog;

import kotlin.jvm.functions.Function0;

/**
 * A dialog button's click: runs the function it was made with. kind tells the buttons apart.
 */
public final class DialogClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final Function0 function;
    public final int kind;

    public DialogClickListener(Function0 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        function.invoke();
    }
}
