/*
 * Loads the source project named in the source pane. It checks that the location is a folder
 * holding the expected Gradle files, records which platform subprojects exist, and reads the
 * project name and package through ProjectFileUtil. Results are stored on the source pane, which
 * the clone action later checks and reads. Each step is reported to the clone console.
 */
package com.brilatra.libgdx.project.event;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.files.filter.CheckProjectFileFilter;
import com.brilatra.libgdx.project.files.filter.ExistingSubprojectsFileFilter;
import com.brilatra.libgdx.project.util.GdxProjectUtils;
import com.brilatra.libgdx.project.util.ProjectFileUtil;
import com.brilatra.libgdx.project.widget.pane.ConsolePane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LoadProjectListener implements ActionListener {

	/**
	 * Taken from GdxProjectUtils.app; the constructor argument is ignored.
	 */
	private App app = GdxProjectUtils.app;

	public LoadProjectListener(App appGdx) {

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final ConsolePane console = app.cloneApp().getConsole();

		console.printSeparator();
		console.printTime();

		// Blank covers null, empty and whitespace-only locations.
		if (StringUtils.isBlank(app.cloneApp()
				.getSourceProject()
				.getProjectLocation())) {
			console.println("You must set the source project base dir");
			return;
		}

		File baseDir = new File(app.cloneApp()
				.getSourceProject()
				.getProjectLocation());

		if (!baseDir.exists() || !baseDir.isDirectory()) {
			console.println("Project base dir is not a project folder");
			return;
		}

		FilenameFilter filter = new CheckProjectFileFilter();

		String list[] = baseDir.list(filter);

		// CheckProjectFileFilter accepts only build.gradle, gradle.properties and settings.gradle,
		// so fewer than three matches means at least one of them is missing.
		if (list.length < 3) {
			console.println("Selected dir is not a project base dir");
			return;
		}

		// Only android, desktop, ios and html entries count; for example, a folder holding core,
		// desktop and android reports 2 subprojects.
		File subprojectsList[] = baseDir.listFiles(new ExistingSubprojectsFileFilter());
		console.println("Found " + subprojectsList.length + " subprojects");
		List<String> subProjects = new ArrayList<String>();
		for (File f : subprojectsList) {
			console.println(" - " + f.getName());
			subProjects.add(f.getName());
		}

		// This is the count of matched Gradle files, which is 3 at this point.
		console.println("Found " + list.length + " files");
		app.cloneApp().getSourceProject().setSubProjects(subProjects);

		console.printSeparator();

		String projectName = ProjectFileUtil.readProjectName(app, baseDir);
		app.cloneApp().getSourceProject().setProjectName(projectName);
		console.println(" name: " + projectName);

		String projectPackage = ProjectFileUtil.readProjectPackage(app, baseDir);
		app.cloneApp().getSourceProject().setProjectPackage(projectPackage);
		console.println(" package: " + projectPackage);

		console.printSeparator();
		console.println("Loading project .......");

		console.println("Project loaded successfully");
	}
}
