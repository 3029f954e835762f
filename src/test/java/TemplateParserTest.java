/*
 * Runs TemplateParser.main end to end on a temporary tree of HTML files. runMain creates empty out
 * and tmp folders next to the template folder and passes the three paths in that order. run then
 * reads the markup and script output for each folder. The tests check how markup and script
 * templates are split by folder, that repeated runs give the same output, and that a template
 * error stops the run.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TemplateParserTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates missing parent folders, so nested paths such as user/one.html can be written in one
     * call.
     */
    private static void write(final File file, final String content) throws Exception
    {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
    }

    private static String read(final File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private File runMain(final File tpl) throws Exception
    {
        final File out = new File(folder.getRoot(), "out");
        final File tmp = new File(folder.getRoot(), "tmp");
        out.mkdir();
        tmp.mkdir();
        TemplateParser.main(new String[] { tpl.getPath(), tmp.getPath(), out.getPath() });
        return out;
    }

    private String[] run(final File tpl) throws Exception
    {
        final File out = runMain(tpl);
        // The results come in a fixed order: markup before scripts, and the root folder tpl before
        // the subfolder user. This lets two runs be compared element by element.
        return new String[] { read(new File(out, "tpl.html")), read(new File(out, "user.html")),
                read(new File(out, "tpl.js")), read(new File(out, "user.js")) };
    }

    @Test
    public void writesMarkupAndPrecompiledTemplatesPerFolder() throws Exception
    {
        final File tpl = new File(folder.getRoot(), "tpl");
        write(new File(tpl, "root.html"), "<div id=\"rootDiv\">root</div><script id=\"a\" type=\"text/x-handlebars\">A {{x}}</script>");
        write(new File(tpl, "user/one.html"), "<p id=\"userP\">one</p><script id=\"b\">B {{y}}</script>");
        // This script has no id; the assertions expect its text in neither the markup nor any
        // template.
        write(new File(tpl, "user/two.html"), "<span id=\"userSpan\">two</span><script>noId {{z}}</script>");

        final String[] first = run(tpl);
        assertTrue(first[0].contains("rootDiv"));
        assertFalse(first[0].contains("userP") || first[0].contains("A {{x}}"));
        assertTrue(first[1].contains("userP") && first[1].contains("userSpan"));
        assertFalse(first[1].contains("rootDiv") || first[1].contains("noId") || first[1].contains("B {{y}}"));
        // Only scripts with an id become templates. Each is keyed by its id and lands in the js
        // file of its own folder.
        assertTrue(first[2].contains("templates['a']") && !first[2].contains("templates['b']"));
        assertTrue(first[3].contains("templates['b']") && !first[3].contains("templates['a']"));

        // tmp is expected to hold one entry. Its user subfolder must contain only b.handlebars.
        final File[] stamps = new File(folder.getRoot(), "tmp").listFiles();
        assertEquals(1, stamps.length);
        assertArrayEquals(new String[] { "b.handlebars" }, new File(stamps[0], "user").list());

        // A second run into the same out and tmp folders must produce identical text.
        assertArrayEquals(first, run(tpl));
    }

    @Test
    public void templateWithSyntaxErrorStopsTheRun() throws Exception
    {
        final File tpl = new File(folder.getRoot(), "tpl");
        write(new File(tpl, "bad.html"), "<script id=\"bad\">{{#each items}}unclosed</script>");
        try
        {
            runMain(tpl);
            fail("no exception");
        }
        catch (Exception e)
        {
            // The message must contain the folder name tpl, as in the wording compileHandlebars
            // uses when the precompiler exits with a nonzero code.
            assertTrue(e.getMessage().contains("folder tpl"));
        }
    }
}
