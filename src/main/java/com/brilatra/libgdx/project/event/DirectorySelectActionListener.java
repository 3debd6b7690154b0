/*
 * Reusable folder-picker action: the caller's SelectFileListener supplies the start folder and
 * receives the chosen folder, and the dialog is placed over the given component.
 */
package com.brilatra.libgdx.project.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class DirectorySelectActionListener implements ActionListener {

	private JComponent base;
	private SelectFileListener selectListener;

	public DirectorySelectActionListener(final JComponent base,
		SelectFileListener listener) {
		this.base = base;
		this.selectListener = listener;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String location = selectListener.baseDirectory();
		JFileChooser chooser = new JFileChooser(location);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		final int res = chooser.showOpenDialog(base);
		// Cancelling or closing the dialog calls nothing, so the caller keeps its previous
		// selection.
		if (res == JFileChooser.APPROVE_OPTION) {
			selectListener.select(chooser.getSelectedFile());
		}
	}

	/**
	 * Callback pair for the picker: baseDirectory is read before the dialog opens, and select is
	 * called only on approval.
	 */
	public interface SelectFileListener {
		public String baseDirectory();

		public void select(File f);
	}
}
