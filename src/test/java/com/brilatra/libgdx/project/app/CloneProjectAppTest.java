/*
 * Drives the clone tab against a small libGDX-style project that is rebuilt in a temporary folder
 * before each test. Each test starts a fresh program and loads the project through the Load button
 * and file chooser. It may fill the destination form and press Clone project, then reads the
 * result from the last console line and from the files written. The clone is expected to replace
 * the name and package in build files, manifest and sources, move package folders, copy other
 * files byte for byte and leave out build and .gradle folders.
 */
package com.brilatra.libgdx.project.app;

import static com.brilatra.libgdx.project.SwingDriver.all;
import static com.brilatra.libgdx.project.SwingDriver.button;
import static com.brilatra.libgdx.project.SwingDriver.choose;
import static com.brilatra.libgdx.project.SwingDriver.click;
import static com.brilatra.libgdx.project.SwingDriver.onEdt;
import static com.brilatra.libgdx.project.SwingDriver.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilatra.libgdx.project.SwingDriver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CloneProjectAppTest {

	/**
	 * Raw bytes, not text, written as an asset; the clone must return them unchanged, so any text
	 * rewriting of binary files would fail clonesTheProject.
	 */
	private static final byte[] LOGO = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff, '\r', '\n'};

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private CloneProjectApp clone;
	private File project;

	@Before
	public void start() throws Exception {
		// SwingDriver.start disposes the window of an earlier test before opening a new one, so
		// each test works on its own clone tab.
		clone = SwingDriver.start().cloneApp();
		project = temp.newFolder("demo");
		// Name demo and group com.example.demo here, with the manifest package below, are the
		// values the clone later replaces with My Game and org.acme.mygame.
		write("build.gradle", "allprojects {\n    ext {\n        appName = \"demo\"\n    }\n}\n"
				+ "project(\":android\") {\n    group = \"com.example.demo\"\n}\n");
		write("gradle.properties", "org.gradle.daemon=true\n");
		// Of the three modules listed, loadsAProject expects only android and desktop among the
		// indented labels.
		write("settings.gradle", "include 'desktop', 'android', 'core'\n");
		write("android/AndroidManifest.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
				+ "    package=\"com.example.demo.android\">\n</manifest>\n");
		write("android/src/com/example/demo/android/AndroidLauncher.java",
				"package com.example.demo.android;\n\nimport com.example.demo.DemoGame;\n");
		write("core/src/com/example/demo/DemoGame.java", "package com.example.demo;\n\npublic class DemoGame {}\n");
		write("desktop/src/com/example/demo/desktop/DesktopLauncher.java", "package com.example.demo.desktop;\n");
		// A build folder and a hidden .gradle folder, which clonesTheProject expects to be left
		// out of the copy.
		write("core/build/tmp.txt", "build output\n");
		write(".gradle/cache.txt", "hidden\n");
		write("android/assets/logo.png", LOGO);
	}

	private void write(String path, String content) throws Exception {
		write(path, content.getBytes(StandardCharsets.UTF_8));
	}

	private void write(String path, byte[] content) throws Exception {
		File file = new File(project, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
	}

	/**
	 * click, not press, because the button opens a modal file chooser that choose answers; idle
	 * then waits for the load handler so the next read sees its result.
	 */
	private void load(File dir) throws Exception {
		click(button(clone.getSourceProject(), "Load ..."));
		choose(dir);
		SwingDriver.idle();
	}

	/** Fills the destination form: name, then the parent folder through "...", then package. */
	private void destination(String name, File parent, String packageName) throws Exception {
		// Fields in tree order: the first holds the name and the third the package; the second,
		// the parent folder, is filled only through the ... chooser.
		JTextField[] fields = all(clone.getDestProject(), JTextField.class).toArray(new JTextField[0]);
		onEdt(() -> {
			fields[0].setText(name);
			fields[2].setText(packageName);
			return null;
		});
		click(button(clone.getDestProject(), "..."));
		choose(parent);
		SwingDriver.idle();
	}

	/**
	 * Reads the whole console text on the event thread and keeps the text after the last newline.
	 */
	private String lastConsoleLine() throws Exception {
		String[] lines = onEdt(() -> SwingDriver.find(clone.getConsole(), JTextArea.class, a -> true).getText().split("\n"));
		return lines[lines.length - 1];
	}

	@Test
	public void loadsAProject() throws Exception {
		// A module folder is refused with a console message.
		load(new File(project, "core"));
		assertEquals("Selected dir is not a project base dir", lastConsoleLine());

		load(project);
		assertEquals("demo", clone.getSourceProject().getProjectName());
		assertEquals("com.example.demo", clone.getSourceProject().getProjectPackage());
		Set<String> subProjects = new TreeSet<>();
		// Sub-project rows are told apart from other labels by their leading space.
		for (JLabel label : all(clone.getSourceProject(), JLabel.class)) {
			if (label.getText().startsWith(" ")) {
				subProjects.add(label.getText().trim());
			}
		}
		assertEquals(Set.of("android", "desktop"), subProjects);

		// The name comes from the first line with a quoted value, and a manifest without a
		// package still loads, with an empty package.
		write("build.gradle", "// appName is set below\nallprojects { ext { appName = 'demo' } }\n");
		write("android/AndroidManifest.xml", "<manifest>\n</manifest>\n");
		load(project);
		assertEquals("Project loaded successfully", lastConsoleLine());
		assertEquals("demo", clone.getSourceProject().getProjectName());
		assertEquals("", clone.getSourceProject().getProjectPackage());
	}

	@Test
	public void clonesTheProject() throws Exception {
		File parent = temp.newFolder("work");
		// Two folders under src/ that are not the package path, one of them in a module not listed
		// in settings.gradle, check that other sources are copied unmoved.
		write("core/src/org/extra/Util.java", "package org.extra;\n");
		write("tools/src/main/Tool.java", "class Tool {}\n");
		load(project);
		destination("My Game", parent, "org.acme.mygame");
		// press is enough here: the clone reports to the console and opens no dialog.
		press(button(clone, "Clone project"));

		assertEquals("Project cloned", lastConsoleLine());
		// The folder takes the name with its space removed: My Game becomes MyGame.
		File dst = new File(parent, "MyGame");
		assertEquals("package org.acme.mygame;\n\npublic class DemoGame {}\n",
				FileUtils.readFileToString(new File(dst, "core/src/org/acme/mygame/DemoGame.java"), StandardCharsets.UTF_8));
		assertEquals("package org.acme.mygame.android;\n\nimport org.acme.mygame.DemoGame;\n",
				FileUtils.readFileToString(new File(dst, "android/src/org/acme/mygame/android/AndroidLauncher.java"), StandardCharsets.UTF_8));
		assertTrue(new File(dst, "desktop/src/org/acme/mygame/desktop/DesktopLauncher.java").exists());
		// The old package folder com/ must not remain beside the new one.
		assertFalse(new File(dst, "core/src/com").exists());
		// Folders under src/ beside the package are copied as they are.
		assertTrue(new File(dst, "core/src/org/extra/Util.java").exists());
		assertTrue(new File(dst, "tools/src/main/Tool.java").exists());
		assertTrue(FileUtils.readFileToString(new File(dst, "android/AndroidManifest.xml"), StandardCharsets.UTF_8).contains("package=\"org.acme.mygame.android\""));
		assertEquals("allprojects {\n    ext {\n        appName = \"My Game\"\n    }\n}\n"
				+ "project(\":android\") {\n    group = \"org.acme.mygame\"\n}\n", FileUtils.readFileToString(new File(dst, "build.gradle"), StandardCharsets.UTF_8));
		assertArrayEquals(LOGO, Files.readAllBytes(new File(dst, "android/assets/logo.png").toPath()));
		assertFalse(new File(dst, "core/build").exists());
		assertFalse(new File(dst, ".gradle").exists());
	}

	@Test
	public void refusesWhatItCannotClone() throws Exception {
		File parent = temp.newFolder("work");
		// With nothing loaded, the clone stops before looking at the destination.
		press(button(clone, "Clone project"));
		assertEquals("ERROR: There is not project loaded", lastConsoleLine());

		load(project);
		press(button(clone, "Clone project"));
		assertEquals("ERROR: Destination project is not configured", lastConsoleLine());

		// An empty folder already at the destination path must stop the clone and stay empty.
		File existing = new File(parent, "MyGame");
		existing.mkdir();
		destination("My Game", parent, "org.acme.mygame");
		press(button(clone, "Clone project"));
		assertEquals("ERROR: Dir \"" + existing.getAbsolutePath() + "\" already exists", lastConsoleLine());
		assertEquals(0, existing.list().length);
	}
}
