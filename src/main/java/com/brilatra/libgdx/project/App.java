/*
 * Starts the desktop tool window. main tries to switch to the Nimbus look and feel. It then builds
 * an App on the event dispatch thread, publishes it in GdxProjectUtils.app and shows it.
 * Construction builds a frame with a tabbed pane above a status bar, and adds tabs for cloning a
 * project, building a sprite atlas and generating icons. frame and statusBar are static, so the
 * most recently built App owns them.
 */
package com.brilatra.libgdx.project;

import com.brilatra.libgdx.project.app.CloneProjectApp;
import com.brilatra.libgdx.project.app.IconGeneratorApp;
import com.brilatra.libgdx.project.app.SpriteAtlasApp;
import com.brilatra.libgdx.project.util.GbcWrapper;
import com.brilatra.libgdx.project.util.GdxProjectUtils;
import com.brilatra.libgdx.project.util.Messages;
import com.brilatra.libgdx.project.widget.StatusBar;

import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class App {
	public static final String VERSION = "gdx-project-utils-0.3.0";
	public static JFrame frame;
	
	private CloneProjectApp cloneApp;
	
	public static StatusBar statusBar;
	
	public static void main(String[] args) {
		/* Nimbus L&F */
		try {
		    UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
	    
	    // Building and showing the UI is deferred to the event dispatch thread, where Swing
	    // components are meant to be created.
	    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				GdxProjectUtils.app = new App();
		        GdxProjectUtils.app.show();
			}
		});
	}
	
	public App() {
		init();
	}

	private void init() {
		frame = new JFrame(Messages.get("app.title"));
		frame.setSize(640, 480);
		// Closing disposes only this frame rather than calling System.exit.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		/* Main content pane */
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new GridBagLayout());
		GbcWrapper gbc = new GbcWrapper();
		gbc.anchor = GbcWrapper.CENTER;
		// The tabs take all spare space in both directions.
		gbc.setWeight(1, 1);
		gbc.fill = GbcWrapper.BOTH;
		
		/* Tabs */
		JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP);
		contentPane.add(tabs, gbc);
		
		statusBar = new StatusBar();
		gbc.gridy = 1;
		gbc.fill = GbcWrapper.HORIZONTAL;
		// A vertical weight of 0 keeps the status bar at its preferred height below the tabs,
		// while it still stretches across the full width.
		gbc.setWeight(1, 0);
		contentPane.add(statusBar, gbc);
		
		frame.setContentPane(contentPane);
		
		// cloneApp is assigned only after the CloneProjectApp constructor returns, so code running
		// inside that constructor gets null from cloneApp().
		tabs.addTab(Messages.get("app.clone.title"), cloneApp = new CloneProjectApp(this));
		tabs.addTab(Messages.get("app.atlas.title"), new SpriteAtlasApp());
		tabs.addTab(Messages.get("app.icon.title"), new IconGeneratorApp());
		
		// Index 2 is the third tab added, so the icon generator is selected at startup.
		tabs.setSelectedIndex(2);
	}
	
	public void show() {
		frame.setVisible(true);
	}
	
	public CloneProjectApp cloneApp() {
		return cloneApp;
	}
}
