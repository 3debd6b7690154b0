/*
 * Lays out the clone-project tab as one column: the source project pane, the destination project
 * pane, a clone button, and a titled output console that takes the remaining height. The
 * destination pane and the button's CloneProjectListener receive the owning App rather than this
 * panel. The console is handed to the source pane through setOutput, and the getters expose the
 * three panes to other code.
 */
package com.brilatra.libgdx.project.app;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.event.CloneProjectListener;
import com.brilatra.libgdx.project.util.GbcWrapper;
import com.brilatra.libgdx.project.widget.pane.ConsolePane;
import com.brilatra.libgdx.project.widget.pane.DestinationProjectPane;
import com.brilatra.libgdx.project.widget.pane.SourceProjectPane;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class CloneProjectApp extends JPanel {
	
	/**
	 * The owning App, whose cloneApp() still returns null while this constructor runs because App
	 * assigns that field after construction.
	 */
	private App app;
	
	private SourceProjectPane _sourceProject;
	private DestinationProjectPane _destProject;
	
	private ConsolePane _console;
	
	private JButton btnGenerate;

	public CloneProjectApp(App app) {
		super(new GridBagLayout());
		this.app = app;
		init();
	}
	
	private void init() {
		GbcWrapper gbc = new GbcWrapper();
		
		_sourceProject = new SourceProjectPane();
		gbc.reset();
		gbc.anchor = GbcWrapper.NORTH;
		gbc.fill = GbcWrapper.HORIZONTAL;
		gbc.setWeight(1, 0);
		gbc.insets = GbcWrapper.INSETS_6;
		add(_sourceProject, gbc);
		
		_destProject = new DestinationProjectPane(app);
		gbc.reset();
		gbc.anchor = GbcWrapper.NORTH;
		gbc.fill = GbcWrapper.HORIZONTAL;
		gbc.gridy = 1;
		gbc.setWeight(1, 0);
		gbc.insets = GbcWrapper.INSETS_6;
		add(_destProject, gbc);
		
		/*
		 * Generate
		 */
		btnGenerate = new JButton("Clone project");
		btnGenerate.addActionListener(new CloneProjectListener(app));
		gbc.reset();
		gbc.setGrid(0, 2);
		add(btnGenerate, gbc);
		
		/*
		 * Output
		 */
		final JPanel outputPanel = new JPanel(new BorderLayout());
		outputPanel.setBorder(new TitledBorder("Output"));
		_console = new ConsolePane();
		// gbc is not reset after the button, so any setting the button's constraint had carries
		// over unless changed here. Weights 1,1 let the output row absorb all spare height.
		gbc.gridy = 3;
		gbc.fill = GbcWrapper.BOTH;
		gbc.setWeight(1, 1);
		outputPanel.add(_console, BorderLayout.CENTER);
		add(outputPanel, gbc);
		// This must come after the console is constructed above, since before that point _console
		// is still null.
		_sourceProject.setOutput(_console);
	}
	
	public SourceProjectPane getSourceProject() {
		return _sourceProject;
	}
	
	public DestinationProjectPane getDestProject() {
		return _destProject;
	}
	
	public ConsolePane getConsole() {
		return _console;
	}
}
