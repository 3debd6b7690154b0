/*
 * Validates the source project location and reads its metadata into the source pane when the
 * action fires. Each check prints a console message and returns early. After the checks it records
 * which platform subproject folders exist, then reads the project name and package with
 * ProjectFileUtil and stores them on the pane, where the clone step later reads the package.
 */
package com.brilatra.libgdx.project.clone.event;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.clone.files.filter.CheckProjectFileFilter;
import com.brilatra.libgdx.project.clone.files.filter.ExistingSubprojectsFileFilter;
import com.brilatra.libgdx.project.util.GdxProjectUtils;
import com.brilatra.libgdx.project.clone.util.ProjectFileUtil;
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
     * The constructor argument is not stored; the app reference comes from GdxProjectUtils.app.
     */
    private App app = GdxProjectUtils.app;

    public LoadProjectListener(App app) {

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        ConsolePane ac = app.cloneApp().getConsole();
        ac.printSeparator();
        ac.printTime();

        if (StringUtils.isBlank(app.cloneApp().getSourceProject().getProjectLocation())) {
            ac.println("You must set the source project base dir");
            return;
        }

        File baseDir = new File(app.cloneApp().getSourceProject().getProjectLocation());

        if (!baseDir.exists() || !baseDir.isDirectory()) {
            ac.println("Project base dir is not a project folder");
            return;
        }


        FilenameFilter filter = new CheckProjectFileFilter();

        String[] list = baseDir.list(filter);

        // The filter accepts only the three Gradle file names and a directory holds each name
        // once, so this requires all three; a folder with only build.gradle and settings.gradle is
        // refused.
        if (list.length < 3) {
            ac.println("Selected dir is not a project base dir");
            return;
        }

        // Only folders named android, desktop, ios or html count as subprojects.
        File[] subprojectsList = baseDir.listFiles(new ExistingSubprojectsFileFilter());
        ac.println("Found " + subprojectsList.length + " subprojects");
        List<String> subProjects = new ArrayList<String>();

        for (File f : subprojectsList) {
            ac.println(" - " + f.getName());
            subProjects.add(f.getName());
        }

        // Counts only the matched Gradle files, so this is 3 whenever it is reached.
        ac.println("Found " + list.length + " files");
        app.cloneApp().getSourceProject().setSubProjects(subProjects);
        ac.printSeparator();

        String projectName = ProjectFileUtil.readProjectName(app, baseDir);
        app.cloneApp().getSourceProject().setProjectName(projectName);
        ac.println(" name: " + projectName);

        String projectPackage = ProjectFileUtil.readProjectPackage(app, baseDir);
        app.cloneApp().getSourceProject().setProjectPackage(projectPackage);
        ac.println(" package: " + projectPackage);

        ac.printSeparator();
        ac.println("Loading project .......");

        ac.println("Project loaded successfully");

    }
}
