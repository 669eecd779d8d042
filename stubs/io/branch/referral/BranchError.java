// Stand-in for the Branch deep-link SDK (io.branch): there is no link service here; links are built locally as long links.
package io.branch.referral;

public class BranchError {
    public static final int ERR_BRANCH_NO_CONNECTIVITY = -113;
    private final String message;
    private final int errorCode;

    public BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public String getMessage() { return message; }
    public int getErrorCode() { return errorCode; }

    @Override
    public String toString() {
        return message;
    }
}
