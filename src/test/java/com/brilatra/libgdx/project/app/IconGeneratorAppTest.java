/*
 * Drives the icon generator tab: loads source images through its file chooser, generates icons
 * into a chosen folder and checks the dialogs, labels and written PNG files. Images are made on
 * the fly with a transparent left half and an opaque red right half, so pixel (0,0) and the right
 * edge show how each icon treats transparency after scaling.
 */
package com.brilatra.libgdx.project.app;

import static com.brilatra.libgdx.project.SwingDriver.answer;
import static com.brilatra.libgdx.project.SwingDriver.button;
import static com.brilatra.libgdx.project.SwingDriver.choose;
import static com.brilatra.libgdx.project.SwingDriver.click;
import static com.brilatra.libgdx.project.SwingDriver.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilatra.libgdx.project.SwingDriver;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IconGeneratorAppTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Container tab;

	@Before
	public void start() throws Exception {
		SwingDriver.start();
		// Tab index 2 is the icon generator, as AppTest checks by title.
		tab = SwingDriver.tab(2);
	}

	/** A PNG whose left half is transparent and right half opaque red. */
	private File image(String name, int width, int height) throws Exception {
		// TYPE_INT_ARGB starts all zero, that is fully transparent, so only the right half, from x
		// = width / 2, needs painting; for 64 wide that is columns 32 to 63.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int x = width / 2; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, Color.RED.getRGB());
			}
		}
		File file = new File(temp.getRoot(), name);
		ImageIO.write(image, "PNG", file);
		return file;
	}

	/**
	 * No idle here: a load may open a message dialog, which the caller answers, or the caller
	 * waits itself.
	 */
	private void load(File file) throws Exception {
		click(button(tab, "Load..."));
		choose(file);
	}

	private List<String> sourceLabels() throws Exception {
		return SwingDriver.onEdt(() -> {
			List<String> texts = new ArrayList<>();
			for (JLabel label : SwingDriver.all(tab, JLabel.class)) {
				texts.add(label.getText());
			}
			// The first six labels are the name, width and height rows of the source panel, each
			// with its caption.
			return texts.subList(0, 6);
		});
	}

	@Test
	public void loadsTheSourceImage() throws Exception {
		File bad = new File(temp.getRoot(), "bad.png");
		Files.write(bad.toPath(), "not an image".getBytes());
		load(bad);
		assertEquals("The selected file is not a readable image.", answer(JOptionPane.OK_OPTION));
		// After a rejected file, generation stays disabled.
		assertFalse(button(tab, "Generate icons").isEnabled());

		load(image("icon.png", 64, 64));
		SwingDriver.idle();
		assertEquals(List.of("Name:", "icon.png", "Width:", "64 px", "Height:", "64 px"), sourceLabels());
		assertTrue(button(tab, "Generate icons").isEnabled());

		// A 64 by 32 image still loads, after a warning, and its labels update.
		load(image("wide.png", 64, 32));
		assertEquals("The image is not square: icons will be stretched to square sizes.", answer(JOptionPane.OK_OPTION));
		assertEquals(List.of("Name:", "wide.png", "Width:", "64 px", "Height:", "32 px"), sourceLabels());
	}

	@Test
	public void generatesTheSelectedIcons() throws Exception {
		load(image("icon.png", 64, 64));
		// Toggles the xxxhdpi box off; the last check of this test expects its folder to be
		// absent, while generationStopsAtAFolderItCannotCreate finds that icon written when the
		// box is left as is.
		press(button(tab, "Android xxxhdpi (192x192)"));
		File out = temp.newFolder("out");

		click(button(tab, "Generate icons"));
		choose(out);
		assertEquals("Icons generated.", answer(JOptionPane.OK_OPTION));

		String[][] icons = {{"android/res/drawable-mdpi/ic_launcher.png", "48"},
				{"android/res/drawable-hdpi/ic_launcher.png", "72"}, {"android/res/drawable-xhdpi/ic_launcher.png", "96"},
				{"android/res/drawable-xxhdpi/ic_launcher.png", "144"}, {"ios/data/Icon.png", "57"},
				{"ios/data/Icon@2x.png", "114"}, {"ios/data/Icon-72.png", "72"}, {"ios/data/Icon-72@2x.png", "144"}};
		for (String[] icon : icons) {
			BufferedImage image = ImageIO.read(new File(out, icon[0]));
			int size = Integer.parseInt(icon[1]);
			assertEquals(icon[0], size, image.getWidth());
			assertEquals(icon[0], size, image.getHeight());
			// iOS icons take the background colour, white by default, over transparent pixels.
			int expected = icon[0].startsWith("ios") ? Color.WHITE.getRGB() : 0;
			// Android icons keep the transparent pixel as 0.
			assertEquals(icon[0], expected, image.getRGB(0, 0));
			assertEquals(icon[0], Color.RED.getRGB(), image.getRGB(size - 1, 0));
		}
		assertFalse(new File(out, "android/res/drawable-xxxhdpi").exists());
	}

	@Test
	public void generationStopsAtAFolderItCannotCreate() throws Exception {
		load(image("icon.png", 64, 64));
		File out = temp.newFolder("out");
		// A plain file named ios stops the ios/data folder from being made.
		Files.write(new File(out, "ios").toPath(), new byte[0]);

		click(button(tab, "Generate icons"));
		choose(out);
		assertEquals("Cannot create the folder: " + new File(out, "ios/data").getAbsolutePath(), answer(JOptionPane.OK_OPTION));
		// Android icons written before the failing folder remain.
		assertTrue(new File(out, "android/res/drawable-xxxhdpi/ic_launcher.png").exists());
	}
}
