package com.brilatra.libgdx.project.util;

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

/**
 * Utils for copying files, getting project data, etc.
 */
public class ProjectFileUtil {
  private static Logger log = Logger.getLogger(Constants.LOG_NAME);
  /** Array of known text file extensions. */
  private static final String[] TEXT_FILE_EXTENSIONS = {"txt", "java", "properties", "bat", "gradle", "xml"};
  
  /**
   * Check if the file is a text file.
   * 
   * @param file
   * @return true if file is a text file.
   */
  public static final boolean isTextFile(File file) {
    // The extension is taken without the dot and compared lowercased, so "Build.GRADLE" counts as
    // text. A name with no dot yields an empty extension and false.
    String extension = FilenameUtils.getExtension(file.getName());
    return ArrayUtils.contains(TEXT_FILE_EXTENSIONS, extension.toLowerCase());
  }

  /**
   * Try to read project name from build.gradle file.
   * 
   * @param app
   * @param baseDir
   * @return project name.
   */
  public static final String readProjectName(App app, File baseDir) {
    // This stays null when the file is missing, unreadable or has no appName line. Errors are
    // printed to the console and never thrown to the caller.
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
   * Try to read main package from project AndroidManifest.xml file.
   * 
   * @param app
   * @param baseDir
   * @return main package for project.
   */
  public static final String readProjectPackage(App app, File baseDir) {
    String packageName = null;
    try {
      File buildGradle = new File(baseDir, "android/AndroidManifest.xml");
      packageName = readProperty(buildGradle, "package");
      // This strips ".android" wherever it occurs, so "com.x.game.android" becomes "com.x.game".
      // With no package line the name stays null.
      packageName = StringUtils.replace(packageName, ".android", "");
    } catch (FileNotFoundException e) {
      app.cloneApp().getConsole().println(e.toString());
    } catch (IOException e) {
      app.cloneApp().getConsole().println(e.toString());
    }
    return packageName;
  }
  
  /**
   * Read a property value from a text file.
   * 
   * @param file
   * @param propName
   * @return the property value
   * @throws FileNotFoundException
   * @throws IOException
   */
  private static final String readProperty(File file, String propName) throws FileNotFoundException, IOException {
    String propValue = null;
    BufferedReader reader = null;
    try {
      // The reader uses the platform default charset. It returns the first line containing
      // propName anywhere with a quoted value, even inside a comment or a longer name.
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
      String s = null;
      do {
        s = reader.readLine();
        if (s == null) {
          // end of file.
          break;
        }
        if (s.contains(propName)) {
          // find if the quote or apos is used.
          char delimiter = '"';
          // Double quotes win if the line has any. Otherwise single quotes are used, so appName =
          // 'demo' gives demo.
          if (!s.contains("\"")) {
            delimiter = '\'';
          }
          // A line without two delimiters holds no value: the search goes on.
          if (s.indexOf(delimiter) == s.lastIndexOf(delimiter)) {
            continue;
          }
          // recover value from 1st delimiter to last delimiter.
          propValue = s.substring(s.indexOf(delimiter) + 1,
              s.lastIndexOf(delimiter));
          break;
        } else {
          // continue lines checking.
          continue;
        }
      } while (true);
    } finally {
      // The reader is closed in finally, so the file is released even when substring throws.
      if (reader != null) {
        reader.close();
      }
    }
    return propValue;
  }

  /**
   * Copy a binary file.
   * 
   * @param app
   * @param srcFile
   * @param dstFile
   */
  public static final void copyBinFile(App app, final File srcFile, final File dstFile) {
    try {
      // Commons IO creates missing parent directories and overwrites an existing destination.
      // Failures are only printed to the console.
      FileUtils.copyFile(srcFile, dstFile);
    } catch (IOException e) {
      app.cloneApp().getConsole().println(e.toString());
    }
  }

  /**
   * Copy a text file and replace Package Id coming from the base project with the new one.
   * 
   * @param app
   * @param srcFile
   * @param srcPackage
   * @param dstFile
   * @param dstPackage
   */
  public static final void copyTextFile(App app, final File srcFile, final String srcPackage,
      File dstFile, final String dstPackage) {
    try {
      // createNewFile does not create parent directories. A missing parent raises an IOException,
      // which is reported by the outer catch.
      if (!dstFile.exists()) {
        boolean created = dstFile.createNewFile();
        if (!created) {
          app.cloneApp().getConsole().println("Destination file \"" + dstFile.getAbsolutePath() + "\" cannot be created");
          return;
        }
      }
      // Only files named exactly build.gradle, case-sensitive, get the project name rewritten.
      boolean gradleFile = srcFile.getName().equals("build.gradle");
      BufferedReader reader = null;
      BufferedWriter writer = null;
      try {
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(srcFile)));
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dstFile)));
        String line = reader.readLine();
        while (line != null) {
          // This replaces every occurrence, including inside longer names. For example, com.a to
          // com.b also turns com.ab into com.bb.
          line = line.replace(srcPackage, dstPackage);
          if (gradleFile && line.contains("appName")) {
          	// Only lines containing appName get the name swapped, and this runs after the package
          	// replacement on that line.
          	line = line.replace(app.cloneApp().getSourceProject().getProjectName(), app.cloneApp().getDestProject().getProjectName());
          }
          writer.write(line);
          // newLine writes the platform separator, so line endings follow the running OS, not the
          // source file.
          writer.newLine();
          line = reader.readLine();
        }
      } finally {
        // Reader and writer are closed in separate try blocks, so a failing reader close still
        // lets the writer flush and close.
        try {
          if (reader != null) {
            reader.close();
          }
        } catch (IOException e) {
        	app.cloneApp().getConsole().println(e.toString());
        }
        try {
          if (writer != null) {
            writer.flush();
            writer.close();
          }
        } catch (IOException e) {
        	app.cloneApp().getConsole().println(e.toString());
        }
      }
    } catch (IOException e) {
    	// The outer catch prints only getMessage, while the inner catches print toString.
    	app.cloneApp().getConsole().println(e.getMessage());
    }
  }
}
