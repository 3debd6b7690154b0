/*
 * A read-only panel that shows the source project to clone: its directory, name, package and
 * sub-projects. The Load ... button is wired to a DirectorySelectActionListener. Choosing a
 * directory stores it in mainDir, clears the name and package, logs the choice to the
 * OutputAppender and then runs a LoadProjectListener. Name, package and sub-projects are filled
 * only through the public setters. check reports whether the directory, name and package are all
 * present.
 */
package com.brilatra.libgdx.project.clone.widget.pane;

import com.brilatra.libgdx.project.clone.common.OutputAppender;
import com.brilatra.libgdx.project.clone.event.DirectorySelectActionListener;
import com.brilatra.libgdx.project.clone.event.LoadProjectListener;
import com.brilatra.libgdx.project.clone.util.GbcWrapper;

import java.awt.Color;
import java.awt.FlowLayout;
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
     * Set through setOutput; it must be set before a directory is chosen, because select prints
     * through it.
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
        gbc.fill = GbcWrapper.HORIZONTAL;
        setBorder(new TitledBorder("Source Project"));
        
        int row = 0;
        //----project location----
        btnSearch = new JButton("Load ...");
        gbc.reset();
        add(btnSearch, gbc);
        
        _location = new JTextField();
        _location.setEditable(false);
        // Field initialisers run before the constructor body, so mainDir is still null here and
        // the field starts empty.
        if (mainDir != null) {
            _location.setText(mainDir.getAbsolutePath());
        }
        
        gbc.gridx = 1;
        // Only row 0 sets weightx; GridBagLayout gives column 1 the largest weight found in it, so
        // the fields in later rows widen too.
        gbc.weightx = 1f; 
        gbc.fill = GbcWrapper.HORIZONTAL;
        add(_location, gbc);
        
        //----name---
        JLabel lName = new JLabel("Name:");
        
        row++;
        gbc.reset();
        gbc.setGrid(0, row);
        gbc.anchor = GbcWrapper.WEST;
        add(lName, gbc);
        
        _name = new JTextField();
        _name.setEditable(false);
        gbc.fill = GbcWrapper.HORIZONTAL;
        gbc.setGrid(1, row);
        add(_name, gbc);
        
        
        //---package---
        JLabel lPackage = new JLabel("Package:");
        
        row++;
        gbc.reset();
        gbc.setGrid(0, row);
        gbc.anchor = GbcWrapper.WEST;
        add(lPackage, gbc);
        
        _package = new JTextField();
        _package.setEditable(false);
        gbc.fill = GbcWrapper.HORIZONTAL;
        gbc.setGrid(1, row);
        add(_package, gbc);  
        
        
        
        //--sub projects---
        JLabel lSubProjects = new JLabel("Sub projects:");
        
        row++;
        gbc.reset();
        gbc.setGrid(0, row);
        gbc.anchor = GbcWrapper.WEST;
        add(lSubProjects, gbc);
        
        _subProjectsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        gbc.fill = GbcWrapper.HORIZONTAL;
        gbc.setGrid(1, row);
        add(_subProjectsPanel, gbc);  
        
        row++;
        
     
    }
    
    
    private void initListeners() {
        btnSearch.addActionListener(new DirectorySelectActionListener(this._location, new DirectorySelectActionListener.SelectFileListener() {
            
            @Override
            public void select(File file) {
                mainDir = file;
                _location.setText(file.getAbsolutePath());
                // Name and package are cleared so values from a previously loaded project do not
                // remain.
                _package.setText("");
                _name.setText("");
                _output.println("Project source folder seleceted");
                _output.println("   " + file.getAbsolutePath());
                
                // Loading runs right after selection, with a null constructor argument and a null
                // event.
                new LoadProjectListener(null).actionPerformed(null);
                
            }

            @Override
            public String baseDirectory() {
                // Hands the currently shown path back to the directory listener.
                return _location.getText();
            }
        }));
    }
    
    
    public String getProjectLocation() {
        return this._location.getText();
    }
    
    public boolean check() {
        // Location, name and package must all be non-blank; sub-projects are not checked.
        return (StringUtils.isNotBlank(_location.getText()) && StringUtils.isNotBlank(_name.getText()) && StringUtils.isNotBlank(_package.getText()));
    }

    
    public void addLoadListener(ActionListener listener) {
        btnLoadProject.addActionListener(listener);
    }
    
    public void  setOutput(OutputAppender output) {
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
        // Old labels are removed first, so repeated loads replace the list rather than add to it.
        _subProjectsPanel.removeAll();
        
        for (String project: subProjects) {
            JLabel lblProject = new JLabel(" " + project + " ");
            lblProject.setBackground(Color.LIGHT_GRAY);
            // JLabels are transparent by default, so opacity is needed for the gray background to
            // paint.
            lblProject.setOpaque(true);
            lblProject.setBorder(new LineBorder(Color.DARK_GRAY, 1, true));
            _subProjectsPanel.add(lblProject);
        }
        
        // revalidate makes the panel lay out the newly added labels.
        _subProjectsPanel.revalidate();
    }

    public String getProjectName() {
        return _name.getText();
    }

    public File getProjectBaseDir() {
       // Null until a directory has been chosen.
       return mainDir;
    }
}
