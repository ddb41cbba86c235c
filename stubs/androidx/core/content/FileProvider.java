// Small working replacement for androidx.core's FileProvider, which the registries here don't
// serve; the game's build supplies the real one. It has getUriForFile alone, for the
// external-path roots of the provider's android.support.FILE_PROVIDER_PATHS meta-data.
package androidx.core.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Environment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;

public class FileProvider {
    /** Maps a file under one of the provider's roots to content://authority/rootName/pathBelowRoot. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo info = packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser parser = info == null ? null : info.loadXmlMetaData(packageManager, "android.support.FILE_PROVIDER_PATHS");
        if (parser == null)
            throw new IllegalArgumentException("No FileProvider paths declared for authority " + authority);
        try {
            String path = file.getCanonicalPath();
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || !parser.getName().equals("external-path")) continue;
                String rootPath = parser.getAttributeValue(null, "path");
                String root = new File(Environment.getExternalStorageDirectory(), rootPath == null ? "" : rootPath).getCanonicalPath() + "/";
                if (path.startsWith(root))
                    return new Uri.Builder().scheme("content").authority(authority)
                            .encodedPath("/" + Uri.encode(parser.getAttributeValue(null, "name")) + "/" + Uri.encode(path.substring(root.length()), "/"))
                            .build();
            }
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException(e);
        } finally {
            parser.close();
        }
    }
}
