/*
 * Callback pair that receives an AppResult on success or on failure.
 */
package jp.prilevo.socialtrade.logic;

public interface IAppCallback {
    public void successCallback(AppResult result);
    public void failureCallback(AppResult result);
}
