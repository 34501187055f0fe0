/*
 * Holds one constant naming the app's JPUSH_MESSAGE permission string.
 */
package allen.com.rntestproject;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.tc168.yyh17.permission.JPUSH_MESSAGE";
  }
}
