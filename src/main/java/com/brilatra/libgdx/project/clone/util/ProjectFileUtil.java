/*
 * Reads project settings from a project's build files and copies files into a new project,
 * printing I/O errors to the App's clone console rather than throwing them. readProjectName and
 * readProjectPackage both scan a file with readProperty, which yields the first quoted value on a
 * matching line. They return null when nothing matched or the file could not be read. copyTextFile
 * rewrites package names line by line and, in build.gradle, swaps the source project's name for
 * the destination's; both names are taken from the App.
 */
package com.brilatra.libgdx.project.clone.util;

import com.brilatra.libgdx.project.App;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class ProjectFileUtil {
    
    private static  Logger log = Logger.getLogger(Constants.LOG_NAME);
    
    /**
     * The extension is lowercased before the comparison, so Build.GRADLE counts as text.
     */
    private static final String[] TEXT_FILE_EXTENSIONS = {
        "txt", "java", "properties", "bat", "gradle", "xml"
    };
    
    public static final boolean isTextFile(File file) {
        String extension = FilenameUtils.getExtension(file.getName());
        return ArrayUtils.contains(TEXT_FILE_EXTENSIONS, extension.toLowerCase());
    }
    
    /**
     * Looks up appName in baseDir/build.gradle; a missing file or no quoted appName line gives
     * null.
     */
    public static final String readProjectName(App app, File baseDir) {
        String projectName = null;
        try {
            File buildGradle = new File(baseDir, "build.gradle");
            projectName = readProperty(buildGradle, "appName");
        } catch (FileNotFoundException e) {
            app.cloneApp().getConsole().println(e.toString());
        } catch (IOException e) {
            app.cloneApp().getConsole().println(e.toString());
        }
        
        return projectName;
    }
    
    /**
     * Reads the first quoted line containing "package" in android/AndroidManifest.xml and strips
     * ".android", so com.foo.game.android gives com.foo.game.
     */
    public static final String readProjectPackage(App app, File baseDir) {
        String packageName = null;
        try {
            File buildGradle = new File(baseDir, "android/AndroidManifest.xml");
            packageName = readProperty(buildGradle, "package");
            // StringUtils.replace returns null for null input, so a failed lookup stays null;
            // every .android occurrence is removed, not only a suffix.
            packageName = StringUtils.replace(packageName, ".android", "");
        } catch (FileNotFoundException e) {
            app.cloneApp().getConsole().println(e.toString());
        } catch (IOException e) {
            app.cloneApp().getConsole().println(e.toString());
        }
        
        return packageName;
    }
    
    
    /**
     * Returns the text between the first and last delimiter on the first line containing propName
     * with a quoted value, or null if no line matches. The match is a plain substring test, so any
     * quoted line that merely mentions propName counts. Reads with the platform default charset.
     */
    private static final String  readProperty(File file, String propName) throws FileNotFoundException, IOException {
        String  propValue = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader (new InputStreamReader (new FileInputStream(file)));
            String s = null;
            while ((s = reader.readLine()) != null) {
                if (s.contains(propName)) {
                    char delimiter = '"';
                    // values may be quoted with single quotes instead
                    if (!s.contains("\"")) delimiter = '\'';
                    // a line without two delimiters holds no value
                    if (s.indexOf(delimiter) == s.lastIndexOf(delimiter)) continue;
                    
                    // For appName = 'mygame' the line has no double quote, so the single quote is
                    // the delimiter and mygame is returned.
                    propValue = s.substring(s.indexOf(delimiter)+1, s.lastIndexOf(delimiter));
                    break;
                }
                }
        }
        finally {
            // Closing in finally releases the file even when readLine throws; the exception still
            // goes to the caller.
            if (reader != null) {
                reader.close();
            }
        }

        return propValue;
    }
    
    
    
    
      public static final void copyBinFile(App app, File srcFile, File dstFile) {
        try {
            // FileUtils.copyFile copies the bytes unchanged and creates missing parent
            // directories; errors are only printed.
            FileUtils.copyFile(srcFile, dstFile);
        } catch (IOException e) {
            app.cloneApp().getConsole().println(e.toString());
        }
    }    
    
    /**
     * Reads and writes in the platform default charset and ends every line with the platform line
     * separator, so the copy always ends in a newline.
     */
    public static final void  copyTextFile (App app, File srcFile, String srcPackage, File dstFile, String dstPackage) {
        try {
            if (!dstFile.exists()) {
                // createNewFile throws when the parent directory is missing; the outer catch then
                // prints only the exception message.
                boolean created = dstFile.createNewFile();
                if (!created) {
                    app.cloneApp().getConsole().println("Destination file \"" + dstFile.getAbsolutePath() + "\" cannot be created");
                    return;
                };
            }
            
            boolean gradleFile = srcFile.getName().equals("build.gradle");
            
            BufferedReader reader = null;
            BufferedWriter writer = null;
                try {
                    reader = new BufferedReader (new InputStreamReader (new FileInputStream(srcFile)));
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dstFile)));
                    String s = reader.readLine();
                    while (s != null) {
                        // The replacement is plain text: with com.foo.game mapped to org.bar.app,
                        // import com.foo.game.screens.Menu becomes import
                        // org.bar.app.screens.Menu.
                        s = s.replace(srcPackage, dstPackage);
                        // Only build.gradle lines that mention appName get the project name
                        // swapped, so appName = 'OldGame' becomes appName = 'NewGame'.
                        if (gradleFile && s.contains("appName")) {
                            s = s.replace(app.cloneApp().getSourceProject().getProjectName(), app.cloneApp().getDestProject().getProjectName());
                        }
                        
                        
                        writer.write(s);
                        writer.newLine();
                        s = reader.readLine();
                    }
                }
                finally {
                    // Separate try blocks let the writer close even if closing the reader fails;
                    // close errors are printed, not rethrown.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    }
                    catch (IOException e) {
                        app.cloneApp().getConsole().println(e.toString());
                    }
                    
                    try {
                        if (writer != null) {
                            writer.flush();
                            writer.close();
                        }
                    }
                    catch (IOException e) {
                        app.cloneApp().getConsole().println(e.toString());
                    }
                }
            
            
        } catch (IOException e) {
            // Read and write errors arrive here after the finally block has run, so dstFile may be
            // left partly written.
            app.cloneApp().getConsole().println(e.getMessage());
        }  
        
    }    
}
