/*
 * Command-line entry point that may replace the three static paths from its arguments, then
 * creates a fresh timestamped temp folder. It runs the same three steps on the root template
 * folder and on each subfolder: concatenate the folder's content with FileUtil.catAll, split it
 * with ScriptParser, then compile the temp folder with Handlebars. The static fields are state
 * shared by main and run, and run relies on main having already extended Temp.
 */
import java.io.File;

public class TemplateParser
{
    /**
     * Arguments 0, 1 and 2 replace these defaults in order.
     */
    public static String Path = "/home/devuser/workspace-module/web-frontend/WebContent/tpl";
    public static String Temp = "/home/devuser/Documents/tmp/handlebars";
    public static String OutputPath = "/home/devuser/workspace-module/web-frontend/WebContent/tpl/min/precompiled";
    
    public static void main(final String args[]) throws Exception
    {
        if (args.length > 0)
        {
            Path = args[0];
        }
        
        if (args.length > 1)
        {
            Temp = args[1];
        }
        
        if (args.length > 2)
        {
            OutputPath = args[2];
        }
        
        // Temp "/tmp/hb" becomes "/tmp/hb/<millis>", so each run writes into its own folder.
        Temp += "" + File.separatorChar + System.currentTimeMillis();
        
        new File(Temp).mkdir();
        
        // The root runs first; readFiles then runs every subdirectory at any depth except the
        // output folder, and plain files are never passed to run.
        run(Path);
        readFiles(new File(Path).listFiles());
        
    }

    public static void readFiles(File[] files) throws Exception
    {
        for (File file : files)
        {
            System.out.println(file);
            // Canonical files are compared so the output folder is skipped however its path is
            // written, and its subfolders are never visited.
            if (file.isDirectory() && !file.getCanonicalFile().equals(new File(OutputPath).getCanonicalFile()))
            {
                System.out.println("Directory: " + file.getName());
                run(file.getAbsolutePath());
                
                File[] subFolders = file.listFiles();
                // listFiles returns null when the folder cannot be read.
                if(subFolders != null)
                	readFiles(subFolders);
                
            }
        }
    }

    public static void run(final String path) throws Exception
    {
        System.out.println("Running " + path);
        
        final String content = FileUtil.catAll(path);
        
        // Folders are keyed by simple name, so two folders named alike at different depths share
        // one temp folder.
        File tmpDirectory = new File(Temp + File.separatorChar + new File(path).getName());
        tmpDirectory.mkdir();
        
        ScriptParser.parseScripts(tmpDirectory, OutputPath, content, path);
        // Compilation must follow parsing, which writes the ".handlebars" files it reads.
        Handlebars.compileHandlebars(tmpDirectory, OutputPath, new File(path).getName());
        
    }
}
