// Stands in for the ID-card OCR service the app calls (URLUtil.IDCARD_OCR, Face++ style): hands the
// uploaded image to Debian's tesseract (packages tesseract-ocr, tesseract-ocr-chi-sim) and answers
// {"cards": [{"name", "id_card_number"}]} with what it reads; no number read = no card.
package stub.backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class IdCardOcr {

    private static final Pattern NUMBER = Pattern.compile("\\d{17}[\\dXx]");

    static Map<String, Object> read(Request request) {
        List<Object> cards = new ArrayList<>();
        if (!request.uploads.isEmpty()) {
            String name = "";
            String number = null;
            for (String line : tesseract(request.uploads.get(0).bytes).split("\n")) {
                // tesseract puts spaces between Chinese characters and digit groups
                String text = line.replaceAll("\\s", "");
                Matcher m = NUMBER.matcher(text);
                if (number == null && m.find()) {
                    number = m.group().toUpperCase();
                } else if (text.startsWith("姓名")) {
                    name = text.substring(2);
                }
            }
            if (number != null) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("name", name);
                card.put("id_card_number", number);
                cards.add(card);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cards", cards);
        return answer;
    }

    private static String tesseract(byte[] image) {
        Path file = null;
        try {
            file = Files.createTempFile("idcard", ".img");
            Files.write(file, image);
            Process p = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] out = Request.readAll(p.getInputStream());
            p.waitFor(60, TimeUnit.SECONDS);
            return new String(out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } finally {
            if (file != null) {
                file.toFile().delete();
            }
        }
    }

    private IdCardOcr() {
    }
}
