/*
 * Declares two int constants: _all is 0 and sale is 1.
 */
package is.zentetor.retailcenter;

public class BR {
    public static final int _all = 0;
    public static final int sale = 1;
}
