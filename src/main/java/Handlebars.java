/*
 * Runs the external handlebars precompiler on one folder of template files and writes one script
 * named after that folder; a nonzero exit becomes an exception.
 */
import java.io.File;

public class Handlebars
{
    /**
     * Precompiles every .handlebars file of the folder into outputPath/name.js with the handlebars
     * command of the npm package handlebars, which must be on the PATH.
     */
    public static void compileHandlebars(final File tmpDirectory, final String outputPath, final String name) throws Exception
    {
        final String output = outputPath + "/" + name + ".js";
        System.out.println("Compiling " + tmpDirectory + " to " + output);
        
        // inheritIO sends the compiler's output and errors to this console, and waitFor blocks
        // until the process ends.
        final Process process = new ProcessBuilder("handlebars", tmpDirectory.getAbsolutePath(), "-f", output).inheritIO().start();
        if (process.waitFor() != 0)
        {
            throw new Exception("handlebars failed to precompile the templates of folder " + name);
        }
    }
}
