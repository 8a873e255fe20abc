package girlfriend.photoeditor.heaveninfo.splashexit.tokendata;

public class Glob {

    /** The folder under external storage that saved pictures go to; also the share text's title. */
    public static String app_name = "Photo Editor";

    /** The app's store page, named in the share text. */
    public static String App_link = "https://play.google.com/store/apps/details?id=girlfriend.photoeditor.heaveninfo";
}
