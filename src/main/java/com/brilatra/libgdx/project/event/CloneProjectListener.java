/*
 * Handles the clone action. It first checks that a source project is loaded, that a destination is
 * configured and that the destination folder does not yet exist. It then copies the source project
 * tree into the destination. processDirectory walks the tree recursively: it copies the files of
 * each folder first and then descends into subfolders. Text files go through
 * ProjectFileUtil.copyTextFile with both package names, and other files go through copyBinFile.
 * The source and destination roots are kept in fields so that every recursive call can work out
 * its path relative to the source root.
 */
package com.brilatra.libgdx.project.event;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.files.filter.CopyProjectFileFilter;
import com.brilatra.libgdx.project.util.ProjectFileUtil;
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
	 * Roots of the source and destination trees, set at the start of each clone and read by
	 * processDirectory to build relative paths.
	 */
	private File srcMainDir;
	private File dstMainDir;
	private File srcBasePackage;
	private File dstBasePackage;

	/**
	 * Shared filter that keeps build output folders, hidden entries and names ending in class out
	 * of every listing.
	 */
	private CopyProjectFileFilter copyProjectFileFilter = new CopyProjectFileFilter();

	public CloneProjectListener(App appGdx) {
		this.app = appGdx;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ConsolePane console = app.cloneApp().getConsole();

		// Each run starts with a separator and a timestamp so that separate attempts stand apart
		// in the console.
		console.printSeparator();
		console.printTime();

		if (!app.cloneApp().getSourceProject().check()) {
			console.println("ERROR: There is not project loaded");
			return;
		}

		if (!app.cloneApp().getDestProject().check()) {
			console.println("ERROR: Destination project is not configured");
			return;
		}

		String dstProjectMainDir = app.cloneApp()
				.getDestProject()
				.getDestinationProjectFullPath();

		console.println("Creating destination dir: " + dstProjectMainDir);
		File mainProjectDir = new File(dstProjectMainDir);
		// Cloning into an existing folder is refused, so an earlier project is not overwritten or
		// merged into.
		if (mainProjectDir.exists()) {
			console.println("ERROR: Dir \""
					+ dstProjectMainDir
					+ "\" already exists");
			return;
		}

		SourceProjectPane src = app.cloneApp().getSourceProject();
		DestinationProjectPane dst = app.cloneApp().getDestProject();

		// Both roots must be set before processDirectory runs, because it strips srcMainDir from
		// every path it reports.
		srcMainDir = src.getProjectBaseDir();
		dstMainDir = dst.getProjectBaseDir();

		processDirectory(srcMainDir, src.getProjectPackage(),
			dstMainDir,
			dst.getProjectPackage());

		console.println("Project cloned");

	}

	/**
	 * Copies one source folder into dstDir and recurses into its subfolders; srcPackage and
	 * dstPackage pass down the recursion unchanged for rewriting text files.
	 */
	private void processDirectory(File srcDir, String srcPackage, File dstDir,
		String dstPackage) {
		app.cloneApp().getConsole().printSeparator();

		// mkdir creates only this one level; its parent is expected to exist already, made by the
		// outer call or by mkPackageFolder.
		if (!dstDir.exists()) {
			dstDir.mkdir();
		}

		// relative path
		String srcDirPath = StringUtils.replaceOnce(
			srcDir.getAbsolutePath(),
			srcMainDir.getAbsolutePath(),
			"");

		String dstDirPath = dstMainDir.getAbsolutePath() + srcDirPath;

		app.cloneApp().getConsole().println("Cloning " + srcDirPath);
		app.cloneApp().getConsole().println("To      " + dstDir.getAbsolutePath());

		// The listing is filtered, so entries such as build or .git are neither copied nor walked
		// into.
		File[] files = srcDir.listFiles(copyProjectFileFilter);

		// first, copy all files in this directory to dst
		for (File f : files) {

			// Folders are skipped in this pass and handled in the second one.
			if (!f.isDirectory()) {
				File dstFile = new File(dstDir, f.getName());
				// Only text files are given both package names; all other files go to copyBinFile
				// without them.
				if (ProjectFileUtil.isTextFile(f)) {
					app.cloneApp().getConsole().println(
						" - Copy text file: " + f.getName());
					ProjectFileUtil.copyTextFile(app, f, srcPackage,
						dstFile, dstPackage);
				} else {
					app.cloneApp().getConsole().println(
						" - Copy bin file: " + f.getName());
					ProjectFileUtil.copyBinFile(app, f, dstFile);
				}
			}
		}

		// second, call recursively for sub folders
		File packageDir = new File(srcDir, StringUtils.replace(srcPackage, ".", "/"));
		// packageDir above is the source package path under this folder, e.g. com.a.game gives
		// com/a/game, and it is used only when this folder is named src.
		for (File f : files) {
			if (f.isDirectory()) {
				File newFolder = null;
				// Under a folder named src, the subfolder that starts the source package path is
				// swapped for that path and mapped to the destination package, e.g. com.a.game
				// becomes org.b.app. Other subfolders are copied under their own names.
				if (srcDir.getName().equals("src")
						&& f.getName().equals(StringUtils.substringBefore(srcPackage, "."))
						&& packageDir.isDirectory()) {
					// append package path to dst file
					f = packageDir;
					// The walk jumps straight to the package folder, so folders between src and
					// it, such as com/a, are not walked; they appear in the destination only as
					// part of the new package path.
					newFolder = mkPackageFolder(dstDir, dstPackage);
				} else {
					// Any other subfolder keeps its own name under dstDir.
					newFolder = new File(dstDir, f.getName());
				}
				processDirectory(f, srcPackage, newFolder, dstPackage);
			}
		}

	}

	/**
	 * Creates the whole dotted dstPackage path under dstSrc, e.g. org.b.app becomes org/b/app, and
	 * returns that folder even if it could not be created.
	 */
	private File mkPackageFolder(File dstSrc, String dstPackage) {
		File dstPackageDir = new File(dstSrc, StringUtils.replace(dstPackage,
			".",
			"/"));
		// mkdirs returns false when it creates nothing, including when the folder already exists;
		// only a message is written and the clone continues.
		if (!dstPackageDir.mkdirs()) {
			app.cloneApp().getConsole().println(
				"ERROR: dst package not created: "
						+ dstPackageDir.getAbsolutePath());
		}

		return dstPackageDir;
	}

}
