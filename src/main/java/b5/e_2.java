package b5;

import lambdas.LambdaBase;

/**
 * Kotlin's Lambda under its R8 name.
 */
public abstract class e_2 extends LambdaBase {
    public e_2(int arity) {
        super(arity);
    }
}
