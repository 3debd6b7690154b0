/*
 * Clones a loaded project into a new destination directory when the action fires. actionPerformed
 * validates both panes and refuses an existing target. It then stores the two base directories in
 * fields and hands off to processDirectory, which walks the source tree recursively. Each level
 * copies its plain files first, then recurses into subdirectories, swapping the source package
 * path for the destination package inside any directory named "src". Progress and errors go to the
 * console pane.
 */
package com.brilatra.libgdx.project.clone.event;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.clone.files.filter.CopyProjectFileFilter;
import com.brilatra.libgdx.project.clone.util.ProjectFileUtil;
import com.brilatra.libgdx.project.widget.pane.ConsolePane;
import com.brilatra.libgdx.project.widget.pane.DestinationProjectPane;
import com.brilatra.libgdx.project.widget.pane.SourceProjectPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.apache.commons.lang.StringUtils;

public class CloneProjectListener implements ActionListener {

    private App app;

    /**
     * Set by actionPerformed before the walk begins; processDirectory uses the pair to turn each
     * source directory into a path relative to the project root.
     */
    private File srcMainDir;
    private File dstMainDir;

    private File srcBasePackage;
    private File dstBasePackage;

    private CopyProjectFileFilter copyProjectFileFilter = new CopyProjectFileFilter();

    public CloneProjectListener(App app) {

        this.app = app;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        ConsolePane console = app.cloneApp().getConsole();

        console.printSeparator();
        console.printTime();

        // The checks run in order and each one stops the clone, so nothing is written unless both
        // panes are valid and the target is new.
        if (!app.cloneApp().getSourceProject().check()) {
            console.println("ERROR: There is not project loaded");
            return;
        }

        if (!app.cloneApp().getDestProject().check()) {
            console.println("ERROR: Destination project is not configured");
            return;
        }

        String dstProjectMainDir = app.cloneApp().getDestProject().getDestinationProjectFullPath();

        console.println("Creating destination dir: " + dstProjectMainDir);

        File mainProjectDir = new File(dstProjectMainDir);


        // The clone only proceeds into a directory that does not exist yet; an existing one is
        // never merged into.
        if (mainProjectDir.exists()) {
            console.println("ERROR: Dir \"" + dstProjectMainDir + "\" already exists");
            return;
        }

        SourceProjectPane src = app.cloneApp().getSourceProject();
        DestinationProjectPane dst = app.cloneApp().getDestProject();

        srcMainDir = src.getProjectBaseDir();
        dstMainDir = dst.getProjectBaseDir();
        processDirectory(srcMainDir, src.getProjectPackage(), dstMainDir, dst.getProjectPackage());

        console.println("Project cloned");
    }


    private void processDirectory(File srcDir, String srcPackage, File dstDir, String dstPackage) {

        app.cloneApp().getConsole().printSeparator();

        if (!dstDir.exists())  {
            dstDir.mkdir();
        }

        // Strips the root prefix for logging, so with the root at /work/game, /work/game/core/src
        // becomes /core/src.
        String srcDirPath = StringUtils.replaceOnce(srcDir.getAbsolutePath(), srcMainDir.getAbsolutePath(), "");
        String dstDirPath = dstMainDir.getAbsolutePath() + srcDirPath;

        app.cloneApp().getConsole().println("Cloning " + srcDirPath);
        app.cloneApp().getConsole().println("To      "  + dstDir.getAbsolutePath());

        File[] files = srcDir.listFiles(copyProjectFileFilter);

        //copy plain files to destination directory
        for (File f : files) {
            if (f.isDirectory()) continue;

            File dstFile =  new File(dstDir, f.getName());

            // Text files are passed both package names; every other file goes through copyBinFile.
            if (ProjectFileUtil.isTextFile(f)) {
                app.cloneApp().getConsole().println(" - Copy text file: " + f.getName());
                ProjectFileUtil.copyTextFile(app, f, srcPackage, dstFile, dstPackage);
            } else {
                app.cloneApp().getConsole().println(" - Copy bin file: " + f.getName());
                ProjectFileUtil.copyBinFile(app, f, dstFile);
            }
        }

        //clone directories to destination directory
        File packageDir = new File(srcDir, StringUtils.replace(srcPackage, ".", "/"));
        for (File f : files) {
            if (!f.isDirectory()) continue;

            File newFolder = null;

            // inside "src", jump from the child that starts the source package path straight to the
            // package dir and recreate it as the destination package; other children are copied as is
            if (srcDir.getName().equals("src")
                    && f.getName().equals(StringUtils.substringBefore(srcPackage, "."))
                    && packageDir.isDirectory()) {
                // The source package path stands in for the child, so com.foo.game is read from
                // src/com/foo/game.
                f = packageDir;
                // Only the package directory itself is visited, so siblings such as src/com/other
                // are not copied. The destination gets the whole dotted path at once, e.g.
                // org.bar.app becomes dst/src/org/bar/app.
                newFolder = mkPackageFolder(dstDir, dstPackage);

            } else {
                newFolder = new File(dstDir, f.getName());
            }

            // The source package string is passed down unchanged, so the jump can also fire in a
            // nested directory named src.
            processDirectory(f, srcPackage, newFolder, dstPackage);
        }
    }

    /**
     * Creates every missing level of the dotted destination package under dstSrc. mkdirs returns
     * false when the directory already existed as well as on failure, so the error line can appear
     * for a path that is present; the directory is returned either way.
     */
    private File mkPackageFolder(File dstSrc, String dstPackage) {

        File dstPackageDir = new File(dstSrc, StringUtils.replace(dstPackage, ".", "/"));

        boolean created = dstPackageDir.mkdirs();

        if (!created) {
            app.cloneApp().getConsole().println("ERROR: dst package not created: " + dstPackageDir.getAbsolutePath());
        }

        return dstPackageDir;
    }
}
