/*
 * Swing panel that stacks the project-cloning controls in one column: a source project pane, a
 * destination project pane, a Clone project button and an output console. Button clicks go to a
 * CloneProjectListener built from the App, the source pane writes to the console, and the getters
 * hand the three panes to other code.
 */
package com.brilatra.libgdx.project.clone.app;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.clone.event.CloneProjectListener;
import com.brilatra.libgdx.project.clone.util.GbcWrapper;
import com.brilatra.libgdx.project.clone.widget.pane.ConsolePane;
import com.brilatra.libgdx.project.clone.widget.pane.DestinationProjectPane;
import com.brilatra.libgdx.project.clone.widget.pane.SourceProjectPane;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class CloneApp extends JPanel {
    private App app;

    private SourceProjectPane _sourceProject;
    private DestinationProjectPane _destProject;
    private ConsolePane _console;
    private JButton btnGenerate;

    /**
     * The App is kept so init can build the destination pane and the clone listener from it.
     */
    public CloneApp(App app){
        super(new GridBagLayout());

        this.app = app;

        init();
    }

    private void init(){
        GbcWrapper gbc = new GbcWrapper();

        _sourceProject = new SourceProjectPane();
        gbc.reset();
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.setWeight(1, 0);
        gbc.insets = GbcWrapper.INSETS_6;
        add(_sourceProject, gbc);

        _destProject = new DestinationProjectPane(app);
        gbc.reset();
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 1;
        gbc.setWeight(1, 0);
        gbc.insets = GbcWrapper.INSETS_6;
        add(_destProject, gbc);

        btnGenerate = new JButton("Clone project");
        btnGenerate.addActionListener(new CloneProjectListener(app));
        gbc.reset();
        gbc.setGrid(0, 2);
        add(btnGenerate, gbc);

        JPanel outputPanel = new JPanel(new BorderLayout());
        outputPanel.setBorder(new TitledBorder("Output"));
        _console = new ConsolePane();
        // gbc is not reset here, so the button's column 0 carries over and only the row changes.
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.BOTH;
        // Only this row has vertical weight, so the output panel takes all extra height while the
        // panes above keep their preferred size.
        gbc.setWeight(1, 1);
        outputPanel.add(_console, BorderLayout.CENTER);
        add(outputPanel, gbc);

        // Must follow creation of _console; the source pane is given the console as its output.
        _sourceProject.setOutput(_console);
    }

    public SourceProjectPane getSourceProject(){
        return _sourceProject;
    }

    public DestinationProjectPane getDestProject(){
        return _destProject;
    }

    public ConsolePane getConsole(){
        return _console;
    }
}
