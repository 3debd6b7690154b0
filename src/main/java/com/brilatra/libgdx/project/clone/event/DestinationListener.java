/*
 * Lets the user choose the parent directory for the cloned project. A directory-only chooser opens
 * at the stored destination location, and the pick is stored on the destination pane.
 */
package com.brilatra.libgdx.project.clone.event;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.model.DestinationProjectData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class DestinationListener implements ActionListener {

    private App app;

    public DestinationListener(App app) {

        this.app = app;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        DestinationProjectData data = app.cloneApp().getDestProject().getData();

        String destinationPath = data.getLocation();

        JFileChooser fileChooser = new JFileChooser(destinationPath);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        int response = fileChooser.showOpenDialog(app.cloneApp().getDestProject());

        if (JFileChooser.APPROVE_OPTION == response) {
            // Cleared before validating, so a rejected choice leaves no parent dir set; cancelling
            // the dialog keeps the previous one.
            app.cloneApp().getDestProject().setParentDir(null);

            File f = fileChooser.getSelectedFile();

            // Even with directories-only mode, a typed name can still point at something that is
            // not a directory, and it is refused here.
            if (!f.isDirectory()) {
                JOptionPane.showMessageDialog(app.cloneApp().getDestProject(), "Destination project must be a directory",
                    "Error", JOptionPane.WARNING_MESSAGE);
                return;
            }

            app.cloneApp().getDestProject().setParentDir(f);
        }
    }
}
