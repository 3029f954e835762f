/*
 * Parses an HTML string with Jsoup and splits the direct children of its body, then its head, by
 * element type. Script elements that carry an id are each written to their own ".handlebars" file
 * in the temp directory, named after the id. Every other element is appended, as HTML, to a single
 * file in the output folder named after the source path. parseScripts deletes that file first, so
 * each call rebuilds it, and parseScripts always returns null.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ScriptParser
{
    public static String parseScripts(final File tmpDirectory, final String outputPath, final String content, final String path) throws Exception
    {
        final String modalPath = outputPath + "/" + new File(path).getName() + ".html";
        // writeDiv appends, so without this delete a rerun would add to the old content; for path
        // "/x/tpl/users" the file is outputPath + "/users.html".
        new File(modalPath).delete();
        
        final Document doc = Jsoup.parse(content);
        // Body runs before head, so body elements come first in the HTML file.
        iterate(tmpDirectory, doc.body(), modalPath);
        iterate(tmpDirectory, doc.head(), modalPath);
        
        return null;
    }
    
    public static void iterate(final File tmpDirectory, final Element parent, final String modalPath) throws Exception
    {
        // Only direct children are visited; a script nested inside a div is written as part of
        // that div's HTML.
        Iterator<Element> iterator = parent.children().iterator();
        while (iterator.hasNext())
        {
            Element element = iterator.next();
            System.out.println(element.nodeName() + " " + element.id());
            if (element.nodeName().equalsIgnoreCase("script"))
            {
                writeScript(tmpDirectory, element);
            }
            else
            {
                writeDiv(modalPath, element);
            }
        }
    }
    
    public static void writeDiv(final String modalPath, final Element element) throws Exception
    {
        // Append mode with one open and close per element keeps earlier elements in the file.
        final PrintWriter out = new PrintWriter(new FileOutputStream(new File(modalPath), true));
        out.println(element);
        out.close();
    }
    
    public static void writeScript(File tmpDirectory, final Element element) throws Exception
    {
        // The id becomes the file name, so scripts without one are dropped.
        if (element.id() == null || element.id().isEmpty()) {
        	System.out.println("Skipping ");
        	
        } else {
	        // This constructor truncates an existing file, so a later script with the same id
	        // replaces the earlier one.
	        final PrintWriter out = new PrintWriter(tmpDirectory.getAbsolutePath() + "/" + element.id() + ".handlebars");
	        out.println(element.data());
	        out.close();
        }
    }
}
