package com.brilatra.libgdx.project;

import com.brilatra.libgdx.project.util.GdxProjectUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program as App.main does and drives its windows, answering the file
 * choosers and option dialogs the program opens.
 */
public class SwingDriver {

	/** Starts a new program through App.main and waits until its window shows. */
	public static App start() throws Exception {
		final App previous = GdxProjectUtils.app;
		if (previous != null) {
			onEdt(() -> {
				App.frame.dispose();
				return null;
			});
		}
		App.main(new String[0]);
		return waitFor(() -> GdxProjectUtils.app != previous && App.frame.isShowing() ? GdxProjectUtils.app : null);
	}

	/** The content of tab i of the main window. */
	public static Container tab(int i) throws Exception {
		return onEdt(() -> (Container) find(App.frame, JTabbedPane.class, t -> true).getComponentAt(i));
	}

	/** Components of the type under root, in tree order. */
	public static <T extends Component> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component c : ((Container) root).getComponents()) {
				found.addAll(all(c, type));
			}
		}
		return found;
	}

	/** First component of the type under root that passes the test, or null. */
	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
		return all(root, type).stream().filter(test).findFirst().orElse(null);
	}

	public static AbstractButton button(Component root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** Clicks without waiting, as the click may open a modal dialog. */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Clicks and waits for the handler, for clicks that open no dialog. */
	public static void press(AbstractButton button) throws Exception {
		onEdt(() -> {
			button.doClick();
			return null;
		});
	}

	/** Picks the file in the file chooser that is open and approves it. */
	public static void choose(File file) throws Exception {
		JFileChooser chooser = waitFor(() -> dialogContent(JFileChooser.class));
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
	}

	/** Answers the option dialog that is open with the value and returns its message. */
	public static String answer(int value) throws Exception {
		JOptionPane pane = waitFor(() -> dialogContent(JOptionPane.class));
		return onEdt(() -> {
			String message = String.valueOf(pane.getMessage());
			pane.setValue(Integer.valueOf(value));
			return message;
		});
	}

	/** Waits until the events queued so far, the last click's handler among them, have run. */
	public static void idle() throws Exception {
		onEdt(() -> null);
	}

	public static <T> T onEdt(Callable<T> task) throws Exception {
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = task.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	private static <T> T waitFor(Callable<T> probe) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			T value = onEdt(probe);
			if (value != null) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Timed out waiting for the window");
	}

	private static <T extends Component> T dialogContent(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				T found = find(w, type, c -> true);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
