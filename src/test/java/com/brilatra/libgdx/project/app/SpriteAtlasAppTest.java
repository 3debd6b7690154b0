/*
 * Drives the sprite atlas tab with an Aseprite-style JSON sheet and a one-region libGDX atlas
 * text, checking the frame tree, the sheet info labels, the export options and the atlas and plist
 * files it writes. Loading and generating go through the file chooser and the result dialog that
 * SwingDriver answers; option buttons and combo boxes are found by component name. Generated atlas
 * text is compared exactly, and plist output with whitespace between tags removed.
 */
package com.brilatra.libgdx.project.app;

import static com.brilatra.libgdx.project.SwingDriver.answer;
import static com.brilatra.libgdx.project.SwingDriver.button;
import static com.brilatra.libgdx.project.SwingDriver.choose;
import static com.brilatra.libgdx.project.SwingDriver.click;
import static com.brilatra.libgdx.project.SwingDriver.find;
import static com.brilatra.libgdx.project.SwingDriver.onEdt;
import static com.brilatra.libgdx.project.SwingDriver.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilatra.libgdx.project.SwingDriver;
import com.brilatra.libgdx.project.enums.TextureFilter;
import com.brilatra.libgdx.project.widget.pane.SpritesheetInfo;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpriteAtlasAppTest {

	/**
	 * Three 16 by 16 frames at x 0, 16 and 32 of a 48 by 16 sheet, each trimmed to 14 by 13 at
	 * offset 1,2; tag walk covers frames 0 to 1 and tag jump frame 2.
	 */
	private static final String JSON = "{\"frames\": ["
			+ frame("hero 0.aseprite", 0) + "," + frame("hero 1.aseprite", 16) + "," + frame("hero 2.aseprite", 32) + "],"
			+ "\"meta\": {\"app\": \"aseprite\", \"version\": \"1.2\", \"image\": \"hero.png\", \"format\": \"RGBA8888\","
			+ " \"size\": {\"w\": 48, \"h\": 16}, \"scale\": \"1\", \"frameTags\": ["
			+ "{\"name\": \"walk\", \"from\": 0, \"to\": 1, \"direction\": \"forward\"},"
			+ "{\"name\": \"jump\", \"from\": 2, \"to\": 2, \"direction\": \"forward\"}]}}";

	/**
	 * A single region a, rotated, with index 3; keepsTheRotationOfAnAtlas expects it written back
	 * unchanged.
	 */
	private static final String ROTATED_ATLAS = "sheet.png\nsize: 32, 32\nformat: RGBA8888\nfilter: Linear,Linear\n"
			+ "repeat: none\na\n  rotate: true\n  xy: 2,4\n  size: 8,6\n  orig: 8,6\n  offset: 0,0\n  index: 3\n";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Container tab;

	private static String frame(String name, int x) {
		return "{\"filename\": \"" + name + "\", \"frame\": {\"x\": " + x + ", \"y\": 0, \"w\": 16, \"h\": 16},"
				+ " \"rotated\": false, \"trimmed\": true, \"spriteSourceSize\": {\"x\": 1, \"y\": 2, \"w\": 14, \"h\": 13},"
				+ " \"sourceSize\": {\"w\": 16, \"h\": 16}}";
	}

	@Before
	public void start() throws Exception {
		SwingDriver.start();
		tab = SwingDriver.tab(1);
	}

	private File write(String name, String content) throws Exception {
		File file = new File(temp.getRoot(), name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * idle waits for the load handler, so callers read the tree and labels after it has run.
	 */
	private void load(File file) throws Exception {
		click(button(tab, "Load..."));
		choose(file);
		SwingDriver.idle();
	}

	/** Generates into dir and returns the message of the dialog that reports it. */
	private String generate(File dir) throws Exception {
		// click, because the button opens a chooser and then a result dialog that answer closes.
		click(button(tab, "Generate Atlas"));
		choose(dir);
		return answer(JOptionPane.OK_OPTION);
	}

	private <T extends Component> T named(Class<T> type, String name) {
		return find(tab, type, c -> name.equals(c.getName()));
	}

	/**
	 * Tree rows print as name[index].
	 */
	private List<String> frames() throws Exception {
		return onEdt(() -> {
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) find(tab, JTree.class, t -> true).getModel().getRoot();
			List<String> names = new ArrayList<>();
			for (int i = 0; i < root.getChildCount(); i++) {
				names.add(root.getChildAt(i).toString());
			}
			return names;
		});
	}

	private List<String> info() throws Exception {
		return onEdt(() -> {
			List<String> values = new ArrayList<>();
			for (JLabel l : SwingDriver.all(find(tab, SpritesheetInfo.class, i -> true), JLabel.class)) {
				values.add(l.getText());
			}
			return values;
		});
	}

	@Test
	public void loadsAsepriteJson() throws Exception {
		load(write("hero.json", JSON));

		// Without tags the frame file names stay as names and the index is -1.
		assertEquals(List.of("hero 0.aseprite[-1]", "hero 1.aseprite[-1]", "hero 2.aseprite[-1]"), frames());
		assertEquals(List.of("Atlas Format: ", "JSON", "Texture Size: ", "48,16", "Texture format: ", "RGBA8888"), info());
		assertTrue(button(tab, "Generate Atlas").isEnabled());
	}

	@Test
	public void exportOptionsRenameFrames() throws Exception {
		load(write("hero.json", JSON));
		AbstractButton useTags = named(AbstractButton.class, "UseTags");
		AbstractButton concIndex = named(AbstractButton.class, "ConcIndex");

		// Turning tags on sets the prefix to hero_ and names each frame as prefix plus tag,
		// numbered within the tag: walk 0 and 1, jump 0.
		press(useTags);
		assertEquals("hero_", named(JTextField.class, "Prefix").getText());
		assertEquals(List.of("hero_walk[0]", "hero_walk[1]", "hero_jump[0]"), frames());

		// In PLIST format, concatenating the index appends it to the name with an underscore.
		press(button(tab, "PLIST"));
		press(concIndex);
		assertEquals(List.of("hero_walk_0[0]", "hero_walk_1[1]", "hero_jump_0[0]"), frames());

		// Switching both options off restores the file names and index -1.
		press(concIndex);
		press(useTags);
		assertEquals(List.of("hero 0.aseprite[-1]", "hero 1.aseprite[-1]", "hero 2.aseprite[-1]"), frames());
	}

	@Test
	public void generatesAtlasAndPlist() throws Exception {
		load(write("hero.json", JSON));
		File out = temp.newFolder("out");
		onEdt(() -> {
			// Only the min filter changes, so the atlas below expects filter: Nearest,Linear.
			named(JComboBox.class, "MinFilter").setSelectedItem(TextureFilter.Nearest);
			return null;
		});

		// Choosing a folder that does not exist ends in the generic error dialog.
		assertEquals("Unexpected error", generate(new File(out, "missing")));
		assertEquals("Atlas generated with name \"hero.atlas\"", generate(out));
		// Each frame takes size from the trimmed spriteSourceSize, 14,13, orig from sourceSize,
		// 16,16, and offset from the trim x,y, 1,2; xy is the frame x.
		String frame = "  rotate: false\n  xy: %d,0\n  size: 14,13\n  orig: 16,16\n  offset: 1,2\n  index: -1\n";
		String atlas = "hero.png\nsize: 48, 16\nformat: RGBA8888\nfilter: Nearest,Linear\nrepeat: none\n"
				+ "hero 0.aseprite\n" + String.format(frame, 0)
				+ "hero 1.aseprite\n" + String.format(frame, 16)
				+ "hero 2.aseprite\n" + String.format(frame, 32);
		File atlasFile = new File(out, "hero.atlas");
		assertEquals(atlas, FileUtils.readFileToString(atlasFile, StandardCharsets.UTF_8));

		// An existing file is replaced only after Yes.
		Files.write(atlasFile.toPath(), "old".getBytes(StandardCharsets.UTF_8));
		click(button(tab, "Generate Atlas"));
		choose(out);
		// Answering No to the overwrite question leads to a second dialog and leaves the old
		// content.
		assertTrue(answer(JOptionPane.NO_OPTION).startsWith("File 'hero.atlas' exists"));
		assertEquals("Atlas has not been generated", answer(JOptionPane.OK_OPTION));
		assertEquals("old", FileUtils.readFileToString(atlasFile, StandardCharsets.UTF_8));
		click(button(tab, "Generate Atlas"));
		choose(out);
		// Yes, then the result dialog, rewrites the atlas.
		answer(JOptionPane.YES_OPTION);
		answer(JOptionPane.OK_OPTION);
		assertEquals(atlas, FileUtils.readFileToString(atlasFile, StandardCharsets.UTF_8));

		press(button(tab, "PLIST"));
		press(named(AbstractButton.class, "UseTags"));
		// Both options start off in this test, so each press turns one on and the second walk
		// frame is named hero_walk_1.
		press(named(AbstractButton.class, "ConcIndex"));
		assertEquals("Atlas generated with name \"hero.plist\"", generate(out));
		String plist = FileUtils.readFileToString(new File(out, "hero.plist"), StandardCharsets.UTF_8);
		assertTrue(plist.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE plist PUBLIC"));
		// Exactly one XML declaration in the file.
		assertEquals(1, plist.split("<\\?xml").length - 1);
		// Removing whitespace between tags lets the checks ignore indentation and line breaks.
		String flat = plist.replaceAll(">\\s+<", "><");
		// textureRect is {{x, y}, {w, h}} from frame x 16 and the trimmed 14 by 13 size;
		// spriteOffset is the trim offset 1,2.
		assertTrue(flat.contains("<key>hero_walk_1</key><dict><key>aliases</key><array/>"
				+ "<key>spriteOffset</key><string>{1, 2}</string><key>spriteSize</key><string>{14, 13}</string>"
				+ "<key>spriteSourceSize</key><string>{16, 16}</string>"
				+ "<key>textureRect</key><string>{{16, 0}, {14, 13}}</string><key>textureRotated</key><false/></dict>"));
		assertTrue(flat.contains("<key>metadata</key><dict><key>format</key><integer>3</integer>"
				+ "<key>realTextureFileName</key><string>hero.png</string><key>size</key><string>{48,16}</string>"
				+ "<key>textureFileName</key><string>hero.png</string></dict>"));

		// The filter lists show the filters of the sheet loaded next.
		load(write("sheet.atlas", ROTATED_ATLAS.replace("Linear,Linear", "Linear,Nearest")));
		assertEquals(TextureFilter.Linear, named(JComboBox.class, "MinFilter").getSelectedItem());
		assertEquals(TextureFilter.Nearest, named(JComboBox.class, "MagFilter").getSelectedItem());
	}

	@Test
	public void keepsTheRotationOfAnAtlas() throws Exception {
		load(write("sheet.atlas", ROTATED_ATLAS));
		File out = temp.newFolder("out");

		// Generating in atlas format rewrites the loaded atlas text exactly, index 3 included.
		generate(out);
		assertEquals(ROTATED_ATLAS, FileUtils.readFileToString(new File(out, "sheet.atlas"), StandardCharsets.UTF_8));

		press(button(tab, "PLIST"));
		generate(out);
		assertTrue(FileUtils.readFileToString(new File(out, "sheet.plist"), StandardCharsets.UTF_8).replaceAll(">\\s+<", "><").contains("<key>textureRotated</key><true/>"));

		// A .plist loads as a PLIST sheet and converts back to an atlas.
		load(new File(out, "sheet.plist"));
		// The region comes back from the plist with index -1; in the info labels, index 1 is the
		// format value and 2 to 3 the size caption and value.
		assertEquals(List.of("a[-1]"), frames());
		assertEquals(List.of("PLIST", "Texture Size: ", "32,32"), info().subList(1, 4));
		press(button(tab, "ATLAS"));
		File back = temp.newFolder("back");
		// The rotation and geometry survive the round trip through plist; the index line is not
		// checked.
		generate(back);
		assertTrue(FileUtils.readFileToString(new File(back, "sheet.atlas"), StandardCharsets.UTF_8)
				.contains("a\n  rotate: true\n  xy: 2,4\n  size: 8,6\n  orig: 8,6\n  offset: 0,0\n"));
	}

	@Test
	public void loadBranches() throws Exception {
		// A filter line without a comma shows an error and the load goes on.
		click(button(tab, "Load..."));
		choose(write("bad.atlas", ROTATED_ATLAS.replace("filter: Linear,Linear", "filter: Linear")));
		// The error dialog opens during loading; idle after answering waits for the rest of the
		// load.
		assertEquals("Filter format incorrect", answer(JOptionPane.OK_OPTION));
		SwingDriver.idle();
		assertEquals(List.of("a[3]"), frames());
		assertEquals("ATLAS", info().get(1));
		assertTrue(button(tab, "Generate Atlas").isEnabled());

		// A file with another extension loads nothing.
		load(write("hero.txt", JSON));
		assertEquals(List.of("a[3]"), frames());
		assertEquals(null, info().get(1));
		assertFalse(button(tab, "Generate Atlas").isEnabled());
	}
}
