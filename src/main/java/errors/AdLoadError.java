package errors;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Why an ad failed to load: a code, a message and the domain the code belongs to.
 */
public final class AdLoadError {
    private final int code;
    private final String message;
    private final String domain;

    public AdLoadError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final String getDomain() {
        return domain;
    }

    /**
     * The same code, message and domain as the parcelable error that the binder listeners take.
     */
    public final zze toDetails() {
        return new zze(code, message, domain);
    }
}
