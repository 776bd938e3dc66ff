package wannabe.newgui;

/**
 * Interface for arrow panel callbacks.
 *
 */
interface Adjuster
{
    /**
     * Callback
     */
    public String alterValue(int increment);   

    /**
     * Callback.
     */
    public void setValue();
}
