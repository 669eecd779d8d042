/*
 * Four package kinds, each with a fixed integer code. isLoadPackage is true only for the two
 * LoadMG kinds, so Preload kinds and null give false.
 */
package app.gamemodel;

public enum PackageType {
    LoadMGPackageCore(1),
    LoadMGPackageGamePackage(2),
    PreloadPackageCore(3),
    PreloadPackageGamePackage(4);
    public final int code;

    PackageType(int code) {
        this.code = code;
    }

    public static boolean isLoadPackage(PackageType packageType) {
        return packageType == LoadMGPackageGamePackage || packageType == LoadMGPackageCore;
    }
}
