// Stand-in for the JMessage IM SDK: an image message body. The in-memory service hands the same
// local file to the receiver instead of uploading and downloading it.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageContent extends MessageContent {

    private final String localPath;

    public ImageContent(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        localPath = file.getAbsolutePath();
    }

    public String getLocalPath() {
        return localPath;
    }
}
