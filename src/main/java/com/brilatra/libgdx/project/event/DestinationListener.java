/*
 * Lets the user pick the parent folder for the cloned project. A folder chooser opens at the
 * current destination location, and the chosen folder is stored on the destination pane.
 */
package com.brilatra.libgdx.project.event;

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
		DestinationProjectData data = app.cloneApp()
				.getDestProject()
				.getData();
		String destinationPath = data.getLocation();

		JFileChooser fileChooser = new JFileChooser(destinationPath);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int response = fileChooser.showOpenDialog(app.cloneApp().getDestProject());
		if (JFileChooser.APPROVE_OPTION == response) {
			// The parent is cleared as soon as the dialog is approved, so a rejected choice leaves
			// no folder set instead of the earlier one.
			app.cloneApp().getDestProject().setParentDir(null);
			File f = fileChooser.getSelectedFile();
			if (!f.isDirectory()) {
				JOptionPane.showMessageDialog(app.cloneApp()
						.getDestProject(),
					"Destination project must be a directory",
					"Error",
					JOptionPane.WARNING_MESSAGE);

				return;
			}

			app.cloneApp().getDestProject().setParentDir(f);
		}

	}

}
