/*
 * Reads every regular file directly under one folder and joins their UTF-8 text, adding a newline
 * after each file, so an empty folder gives an empty string.
 */
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FileUtil
{
    /**
     * Joins the plain files directly in the folder, by name; subfolders are run on their own.
     */
    public static String catAll(final String path) throws Exception
    {
        final StringBuilder content = new StringBuilder();
        final File[] files = new File(path).listFiles();
        // Files compare by their path strings, so for example a.html is always joined before
        // b.html whatever order the folder listing returns.
        Arrays.sort(files);
        for (File file : files)
        {
            if (file.isFile())
            {
                content.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).append('\n');
            }
        }
        return content.toString();
    }
}
