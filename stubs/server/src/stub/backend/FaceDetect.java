// Stands in for the outside face-detection service the app calls before it keeps a buyer's photo
// (URLUtil.facepp_check, Face++ detect style). It can't find faces here: an image it can read
// counts as one face (the whole picture), one it can't as none; answers {"faces": [{"face_rectangle"}]}.
package stub.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class FaceDetect {

    static Map<String, Object> detect(Request request) {
        List<Object> faces = new ArrayList<>();
        try {
            BufferedImage image = request.uploads.isEmpty() ? null : ImageIO.read(new ByteArrayInputStream(request.uploads.get(0).bytes));
            if (image != null) {
                Map<String, Object> rectangle = new LinkedHashMap<>();
                rectangle.put("top", 0);
                rectangle.put("left", 0);
                rectangle.put("width", image.getWidth());
                rectangle.put("height", image.getHeight());
                faces.add(Collections.singletonMap("face_rectangle", rectangle));
            }
        } catch (IOException e) {
            // not an image: no face
        }
        return Collections.singletonMap("faces", faces);
    }

    private FaceDetect() {
    }
}
