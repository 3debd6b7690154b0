/*
 * Read-only form describing an existing project to copy from: location, name, package and a row of
 * sub-project tags. Only the "Load ..." button takes input. Its DirectorySelectActionListener
 * starts from the current location text, and on a selection it stores the directory in mainDir,
 * shows its path, clears name and package, writes two lines to the output and then runs a
 * LoadProjectListener. Name, package and sub-projects are filled from outside through the setters,
 * and check reports whether location, name and package all hold non-blank text.
 */
package com.brilatra.libgdx.project.widget.pane;

import com.brilatra.libgdx.project.common.OutputAppender;
import com.brilatra.libgdx.project.event.DirectorySelectActionListener;
import com.brilatra.libgdx.project.event.LoadProjectListener;
import com.brilatra.libgdx.project.util.GbcWrapper;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.commons.lang.StringUtils;

public class SourceProjectPane extends JPanel {

	private GbcWrapper gbc;
	private JButton btnSearch;
	private JButton btnLoadProject;
	

	JTextField _location;
	JTextField _name;
	JTextField _package;
	JPanel _subProjectsPanel;

	private File mainDir = null;
	
	/**
	 * Must be supplied through setOutput before a folder is chosen, because the selection callback
	 * prints through it.
	 */
	OutputAppender _output;
	
	public SourceProjectPane() {		
		init();
		initListeners();
	}

	private void init() {
		setLayout(new GridBagLayout());
		gbc = new GbcWrapper();
		gbc.reset();
		gbc.fill = GridBagConstraints.HORIZONTAL;

		setBorder(new TitledBorder("Source Project"));

		// Location
		int row = 0;
		btnSearch = new JButton("Load ...");
		gbc.reset();
		add(btnSearch, gbc);

		_location = new JTextField();
		// Not editable, so the location changes only through the Load button and matches mainDir
		// after each selection.
		_location.setEditable(false);
		if (mainDir != null) {
			_location.setText(mainDir.getAbsolutePath());
		}
		gbc.gridx = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(_location, gbc);


		// Name
		JLabel lName = new JLabel("Name:");
		row++;
		gbc.reset();
		gbc.setGrid(0, row);
		gbc.anchor = GridBagConstraints.WEST;
		add(lName, gbc);

		_name = new JTextField();
		_name.setEditable(false);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.setGrid(1, row);
		add(_name, gbc);

		// Package
		JLabel lPackage = new JLabel("Package:");
		row++;
		gbc.reset();
		gbc.setGrid(0, row);
		gbc.anchor = GridBagConstraints.WEST;
		add(lPackage, gbc);

		_package = new JTextField();
		_package.setEditable(false);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.setGrid(1, row);
		add(_package, gbc);
		
		// sub-projects
		JLabel lSubProjects = new JLabel("Sub projects:");
		row++;
		gbc.reset();
		gbc.setGrid(0, row);
		gbc.anchor = GridBagConstraints.WEST;
		add(lSubProjects, gbc);
		_subProjectsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.setGrid(1, row);
		add(_subProjectsPanel, gbc);
		
		row++;
	}

	private void initListeners() {
		btnSearch.addActionListener(new DirectorySelectActionListener(_location,
				new DirectorySelectActionListener.SelectFileListener() {
					@Override
					public void select(File file) {
						mainDir = file;
						_location.setText(file.getAbsolutePath());
						// Cleared so values from a previously loaded project do not remain; check
						// stays false until setProjectName and setProjectPackage supply new
						// values.
						_package.setText("");
						_name.setText("");
						_output.println("Project source folder seleceted");
						_output.println("   " + file.getAbsolutePath());						
						
						new LoadProjectListener(null).actionPerformed(null);
					}

					@Override
					public String baseDirectory() {
						// The chooser starts from the location shown, which is empty before the
						// first selection.
						return _location.getText();
					}
				}));
	}

	public String getProjectLocation() {
		return _location.getText();
	}

	/** @return True if form is ok */
	public boolean check() {
		// Whitespace-only text counts as blank in any of the three fields.
		return StringUtils.isNotBlank(_location.getText())
				&& StringUtils.isNotBlank(_name.getText())
				&& StringUtils.isNotBlank(_package.getText());

	}

	public void addLoadListener(ActionListener listener) {
		btnLoadProject.addActionListener(listener);
	}

	public void setOutput(OutputAppender output) {
		_output = output;
	}

	public void setProjectName(String projectName) {
		_name.setText(projectName);
	}

	public String getProjectPackage() {
		return _package.getText();
	}
	
	public void setProjectPackage(String packageName) {
		_package.setText(packageName);
	}
	
	public void setSubProjects(List<String> subProjects) {
		// Old tags are removed first, so each call replaces the row rather than adding to it; an
		// empty list leaves the row blank.
		_subProjectsPanel.removeAll();
		
		JLabel lblProject;
		for (String project : subProjects) {
			// Spaces pad the text away from the border.
			lblProject = new JLabel(" " + project + " ");
			lblProject.setBackground(Color.LIGHT_GRAY);
			lblProject.setOpaque(true);
			// The final true gives the border rounded corners.
			lblProject.setBorder(new LineBorder(Color.DARK_GRAY, 1, true));
			
			_subProjectsPanel.add(lblProject);
		}
		
		// Children changed after layout, so revalidate makes the panel lay out again and show the
		// new tags.
		_subProjectsPanel.revalidate();
	}
	
	/**
	 * Gets the name of the source project.
	 */
	public String getProjectName() {
		return _name.getText();
	}


	public File getProjectBaseDir() {
		// Directory from the last selection, or null before any; getProjectLocation returns the
		// same path as text.
		return mainDir;
	}
}
