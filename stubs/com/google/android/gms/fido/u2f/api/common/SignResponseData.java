// Stand-in for Google Play services (FIDO), which needs a Play Services host this machine lacks.
package com.google.android.gms.fido.u2f.api.common;

public class SignResponseData {
}
