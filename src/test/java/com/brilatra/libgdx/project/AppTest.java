/*
 * Starts the program through SwingDriver.start and checks the main window it opens: the title,
 * three tabs titled in order, the third tab selected, a showing status bar, and the icon check
 * boxes of the third tab in tree order.
 */
package com.brilatra.libgdx.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brilatra.libgdx.project.widget.StatusBar;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class AppTest {

	@Test
	public void mainOpensTheWindowOnTheIconTab() throws Exception {
		SwingDriver.start();
		// Every check reads Swing components, so they all run in one task on the event thread; the
		// task returns null only because onEdt takes a Callable.
		SwingDriver.onEdt(() -> {
			assertEquals("libGDX Project Utils", App.frame.getTitle());
			JTabbedPane tabs = SwingDriver.find(App.frame, JTabbedPane.class, t -> true);
			assertEquals(3, tabs.getTabCount());
			assertEquals("Clone project", tabs.getTitleAt(0));
			assertEquals("Sprite atlas", tabs.getTitleAt(1));
			assertEquals("Icon generator", tabs.getTitleAt(2));
			assertEquals(2, tabs.getSelectedIndex());
			assertNotNull(SwingDriver.find(App.frame, StatusBar.class, s -> s.isShowing()));

			List<String> icons = new ArrayList<>();
			for (JCheckBox c : SwingDriver.all(tabs.getComponentAt(2), JCheckBox.class)) {
				icons.add(c.getText());
			}
			assertEquals(List.of("Android mdpi (48x48)", "Android hdpi (72x72)", "Android xhdpi (96x96)",
					"Android xxhdpi (144x144)", "Android xxxhdpi (192x192)", "iPhone (57x57)",
					"iPhone Retina (114x114)", "iPad (72x72)", "iPad Retina (144x144)"), icons);
			return null;
		});
	}
}
