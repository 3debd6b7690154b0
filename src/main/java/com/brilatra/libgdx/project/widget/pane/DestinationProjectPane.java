/*
 * Collects the name, location and package for a project to be created, and keeps the location
 * field in step with the chosen parent directory and the typed name. The search button is handled
 * by a DestinationListener built with the App. Each key release in the name field rebuilds the
 * location from mainDir plus a folder name derived from the project name. check reports whether
 * all three fields hold non-blank text, and getData bundles the field texts with mainDir into a
 * DestinationProjectData.
 */
package com.brilatra.libgdx.project.widget.pane;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.event.DestinationListener;
import com.brilatra.libgdx.project.model.DestinationProjectData;
import com.brilatra.libgdx.project.util.GbcWrapper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

public class DestinationProjectPane extends JPanel {

	private App app;

	private GridBagLayout layout;
	private GbcWrapper gbc;
	
	private JTextField _name;
	private JTextField _location;
	private JTextField _package;
	private JButton _btnGenerate;
	private JButton _btnSearch;

	/**
	 * Parent directory for the new project; null until setParentDir is given one, and while null a
	 * key typed in the name field clears the location field.
	 */
	private File mainDir = null;

	public DestinationProjectPane(App app) {		
		this.app = app;
		init();
		initListeners();
	}

	private void init() {
		setLayout(layout = new GridBagLayout());
		gbc = new GbcWrapper();
		gbc.reset();
		gbc.fill = GridBagConstraints.HORIZONTAL;

		setBorder(new TitledBorder("New Project Options"));

		// Name
		int row = 0;
		JLabel lName = new JLabel("Name:");
		add(lName, gbc);

		_name = new JTextField();
		gbc.gridx = 1;
		gbc.weightx = 1;
		// Spans columns 1 and 2 so the name field covers both the location field and its search
		// button below.
		gbc.setGridSize(2, 1);
		add(_name, gbc);

		// Location
		JLabel lLocation = new JLabel("Location:");
		row++;
		// The same constraints object is reused for every add, so it is reset at the start of each
		// row.
		gbc.reset();
		gbc.setGrid(0, row);
		add(lLocation, gbc);

		_location = new JTextField();
		_location.setEditable(true);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.setGrid(1, row);
		gbc.weightx = 1;
		add(_location, gbc);

		_btnSearch = new JButton("...");
		gbc.reset();
		gbc.setGrid(2, row);
		add(_btnSearch, gbc);

		// Package
		JLabel lPackage = new JLabel("Package:");
		row++;
		gbc.reset();
		gbc.setGrid(0, row);
		add(lPackage, gbc);

		_package = new JTextField();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.setGrid(1, row);
		gbc.weightx = 1;
		gbc.setGridSize(2, 1);
		add(_package, gbc);
	}

	private void initListeners() {
		_btnSearch.addActionListener(new DestinationListener(app));

		_name.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Fires after every key release, so the location follows the name as it is typed
				// and replaces any hand edit of the location.
				updateProjectLocation();
			}
		});
	}

	/** @return true if input data is ok */
	public boolean check() {
		// Whitespace-only text counts as empty.
		return StringUtils.isNotBlank(_name.getText())
				&& StringUtils.isNotBlank(_location.getText())
				&& StringUtils.isNotBlank(_package.getText());
	}
	
	public void setParentDir(File parentDir) {
		this.mainDir = parentDir;
		if (parentDir != null) {
			setProjectLocation(parentDir.getAbsolutePath());
		} else {
			// With a null directory the location is still suffixed when a name exists, e.g. name
			// "my game" gives a separator followed by MyGame.
			setProjectLocation("");
		}
	}

	public DestinationProjectData getData() {
		DestinationProjectData data = new DestinationProjectData();
		data.setName(_name.getText());
		data.setLocation(_location.getText());
		data.setPackage(_package.getText());
		data.setBaseDir(mainDir);

		return data;
	}

	/** Anotate project location with the name of project. */
	public void updateProjectLocation() {
		_location.setText(getDestinationProjectFullPath());
	}

	public String getProjectFolderName() {
		// capitalizeFully lower-cases the text and upper-cases each word's first letter, then
		// deleteWhitespace drops the spaces: "my cool game" becomes "MyCoolGame".
		return StringUtils.deleteWhitespace(WordUtils.capitalizeFully(_name
				.getText()));
	}

	public String getProjectPackage() {
		return _package.getText();
	}

	public String getDestinationProjectFullPath() {
		StringBuilder location = new StringBuilder();
		if (mainDir != null) {
			location.append(mainDir.getAbsolutePath());
			location.append(File.separator);
			// With a directory but a blank name the result ends with the separator; with no
			// directory it is an empty string.
			if (StringUtils.isNotBlank(_name.getText())) {
				location.append(getProjectFolderName());
			}

		}
		return location.toString();
	}

	public void setProjectLocation(final String location) {
		String locationValue = location;
		// Uses isNotEmpty, not isNotBlank, so a name of only spaces still adds a separator
		// followed by an empty folder name.
		if (StringUtils.isNotEmpty(_name.getText())) {
			locationValue = locationValue + File.separatorChar;
			locationValue = locationValue + getProjectFolderName();
		}
		_location.setText(locationValue);
	}

	public void addCloneListener(ActionListener listener) {
		_btnGenerate.addActionListener(listener);
	}

	public File getProjectBaseDir() {
		// Built from the field text as shown, which can differ from mainDir plus folder name if
		// the user edited the location.
		return new File(_location.getText());
	}

	public String getProjectName() {
		// Trimmed, unlike the raw text used for the folder name and getData.
		return _name.getText().trim();
	}

}
