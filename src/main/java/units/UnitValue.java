package units;

/**
 * The single value returned by callbacks that have nothing to return (Kotlin's Unit).
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
