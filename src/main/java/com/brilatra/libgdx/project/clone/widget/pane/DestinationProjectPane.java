/*
 * A form for the new project's name, parent location and package. The parent directory arrives
 * through setParentDir and is kept in mainDir. The read-only location field shows mainDir plus a
 * folder name derived from the project name, and every key release in the name field recomputes
 * it. check validates the three fields, and getData packs them into a DestinationProjectData.
 */
package com.brilatra.libgdx.project.clone.widget.pane;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.clone.event.DestinationListener;
import com.brilatra.libgdx.project.clone.model.DestinationProjectData;
import com.brilatra.libgdx.project.clone.util.GbcWrapper;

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
    private  GridBagLayout layout;
    private GbcWrapper gbc;
    private JTextField _name;
    private JTextField _location;
    private JTextField _package;
    private JButton _btnGenerate;
    private JButton _btnSearch;
    /**
     * Parent directory chosen for the new project; it is null until setParentDir receives a
     * non-null file.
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
        gbc.fill = GbcWrapper.HORIZONTAL;
        setBorder(new TitledBorder("New Project Options"));
        
        int row = 0;
        
        //---name---
        JLabel lName = new JLabel("Name:");
        // The first row uses the freshly reset constraints: cell 0,0 with horizontal fill.
        add(lName, gbc);
		
		_name = new JTextField();
        gbc.gridx = 1;
        gbc.weightx = 1f;
        // The name field spans columns 1 and 2 so it lines up with the location field and its
        // button below.
        gbc.setGridSize(2, 1);
        add(_name, gbc);
        
        //-- location --
        JLabel lLocation = new JLabel("Location:");

        row++;
        // reset clears the two-column span and the weight left over from the name field before the
        // next row.
        gbc.reset();
        gbc.setGrid(0, row);
        add(lLocation, gbc);
        
        _location = new JTextField();
		_location.setEditable(false);
        gbc.fill = GbcWrapper.HORIZONTAL;
        gbc.setGrid(1, row);
        gbc.weightx = 1f;
        add(_location, gbc);

		_btnSearch = new JButton("...");
        gbc.reset();
        gbc.setGrid(2, row);
        add(_btnSearch, gbc);        
		
		
		//---- package ----
        JLabel lPackage = new JLabel("Package:");

        row++;
        gbc.reset();
        gbc.setGrid(0, row);
        add(lPackage, gbc);
        
		_package = new JTextField();
        gbc.fill = GbcWrapper.HORIZONTAL;
        gbc.setGrid(1, row);
        gbc.weightx = 1f;
        gbc.setGridSize(2, 1);
        add(_package, gbc);      
    }
    

    
    private void initListeners() {
        _btnSearch.addActionListener(new DestinationListener(app));
        _name.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Recomputes the location on each key release, so typing my game under /work shows
                // /work/MyGame.
                updateProjectLocation(); 
            }
        });
    }
		
	
	
	
	
	public boolean check() {
        return StringUtils.isNotBlank(_name.getText()) 
                && StringUtils.isNotBlank(_location.getText()) && StringUtils.isNotBlank(_package.getText());
    }
    
    public void setParentDir(File parentDir) {
        mainDir = parentDir;
        if (mainDir != null) {
            // Shows the parent path; setProjectLocation appends the folder name when a name has
            // been typed.
            setProjectLocation(mainDir.getAbsolutePath());
        }
        else {
            setProjectLocation("");
        }
    }
    
    
    
    public DestinationProjectData getData() {
        DestinationProjectData  data = new DestinationProjectData();
        data.setName(_name.getText());
        data.setLocation(_location.getText());
        data.setPackage(_package.getText());
        // baseDir receives the parent directory, not the project folder shown in the location
        // field, and parentDir is not set.
        data.setBaseDir(mainDir);
        
        return data;
    }
    
    
    public void updateProjectLocation() {
        this._location.setText(getDestinationProjectFullPath());
    }
    
    
    
    public String getProjectFolderName() {
        // capitalizeFully and then deleteWhitespace turn my cool game into MyCoolGame.
        return StringUtils.deleteWhitespace(WordUtils.capitalizeFully(this._name.getText()));
    }
    
	public String getProjectPackage() {
		return this._package.getText();
	}
    
    public String getDestinationProjectFullPath() {
        StringBuilder location = new StringBuilder();
        // Without a parent directory the path is empty; with one but a blank name it ends in a
        // bare separator, as in /work/.
        if (mainDir != null) {
            location.append(mainDir.getAbsolutePath());
            location.append(File.separator);
            
            if (StringUtils.isNotBlank(_name.getText())) {
                location.append(getProjectFolderName());
            }
        }
    
        return location.toString();
    }
    
    public void setProjectLocation(String location) {
        // This tests isNotEmpty rather than isNotBlank, so a name of only spaces appends a
        // separator followed by an empty folder name.
        if (StringUtils.isNotEmpty(_name.getText())) {
            location += File.separatorChar;
            location += getProjectFolderName();
        }

        _location.setText(location);
    }
    
    public void addCloneListener(ActionListener listener) {
        _btnGenerate.addActionListener(listener);
    }

    public File getProjectBaseDir() {
        return new File(getDestinationProjectFullPath());
    }
    
    
    public String getProjectName() {
        // The name is trimmed here, unlike the raw text that getProjectFolderName and getData use.
        return _name.getText().trim();
    }
}
