/*
 * Pairs a boolean result with a throwable; both are set by the constructor and read only through
 * the two getters.
 */
package jp.prilevo.socialtrade.logic;

public class AppResult {

    protected boolean ret;
    protected Throwable th;

    public AppResult(boolean ret, Throwable th) {
        this.ret = ret;
        this.th = th;
    }

    public boolean isRet() {
        return ret;
    }

    public Throwable getTh() {
        return th;
    }
}
