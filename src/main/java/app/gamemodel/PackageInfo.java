/*
 * Mutable holder for one package's url, local path, size, checksum, type and state.
 */
package app.gamemodel;

public class PackageInfo {
  public Object extra;
  public String checksum;
  public long size;
  public String url;
  public String localPath;
  public PackageType type;
  public int state;
}
