/*
 * Swing panel that reads a sprite atlas from a JSON, .atlas or plist file, lists its frames in a
 * tree and writes it out again in the format picked in an export options pane. Loading picks a
 * reader by file extension and stores the resulting spritesheet and source format in fields that
 * every later step reads. It then fills the tree and enables Generate only on success. Option
 * changes come back through exportOptionsChanged, which renames frames in place or copies texture
 * filters onto the spritesheet before export.
 */
package com.brilatra.libgdx.project.app;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.enums.AtlasFormat;
import com.brilatra.libgdx.project.files.filter.SpriteAtlasFileFilter;
import com.brilatra.libgdx.project.io.AtlasIO;
import com.brilatra.libgdx.project.io.JsonIO;
import com.brilatra.libgdx.project.io.PlistIO;
import com.brilatra.libgdx.project.model.atlas.SpritesheetExportOptions;
import com.brilatra.libgdx.project.model.sprites.Frame;
import com.brilatra.libgdx.project.model.sprites.Spritesheet;
import com.brilatra.libgdx.project.model.sprites.Tag;
import com.brilatra.libgdx.project.util.GbcWrapper;
import com.brilatra.libgdx.project.util.GdxProjectUtils;
import com.brilatra.libgdx.project.widget.pane.SpritesheetExportOptionsPane;
import com.brilatra.libgdx.project.widget.pane.SpritesheetInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

public class SpriteAtlasApp extends JPanel
		implements SpritesheetExportOptionsPane.ExportOptionsChangeListener {

	private App app;

	private JButton btnExplore;
	private JTextField txtAtlasSource;
	/**
	 * Assigned only after a successful load; its parent directory is where the save chooser opens.
	 */
	private File sourceAtlas;
	/**
	 * Replaced whenever a reader returns without throwing; when a reader throws, the previous
	 * sheet stays. Frame names in it are rewritten in place by the naming methods below.
	 */
	private Spritesheet spritesheet;

	private JTree tree;
	private DefaultTreeModel treeModel;
	/**
	 * Holds the loaded spritesheet as its user object and one child per frame, in frame-list
	 * order.
	 */
	private DefaultMutableTreeNode root;

	private JButton btnGenerate;

	/**
	 * Set from the extension before the read is attempted, so it changes even when that read then
	 * fails.
	 */
	private AtlasFormat sourceFormat;

	private SpritesheetInfo spritesheetInfo;
	private SpritesheetExportOptionsPane exportOptions;

	public SpriteAtlasApp() {
		super(new GridBagLayout());

		// Must run after init, because the listeners attach to buttons and the options pane
		// created there.
		init();
		initListeners();
	}

	private void init() {
		GbcWrapper gbc = new GbcWrapper();

		JPanel pnlSource = new JPanel(new GridBagLayout());
		pnlSource.setBorder(new TitledBorder("Source Sprite Atlas"));
		gbc.setGrid(0, 0);
		gbc.setGridSize(2, 1);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(pnlSource, gbc);

		btnExplore = new JButton("Load...");
		gbc.reset();
		pnlSource.add(btnExplore, gbc);

		txtAtlasSource = new JTextField();
		txtAtlasSource.setEditable(false);
		gbc.reset();
		gbc.setGrid(1, 0);
		gbc.weightx = 1f;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlSource.add(txtAtlasSource, gbc);

		spritesheetInfo = new SpritesheetInfo();
		gbc.setGrid(1, 1);
		gbc.gridwidth = 2;
		pnlSource.add(spritesheetInfo, gbc);

		root = new DefaultMutableTreeNode();
		treeModel = new DefaultTreeModel(root);
		tree = new JTree(treeModel);

		gbc.reset();
		gbc.setGrid(0, 1);
		// The tree spans two rows, so it sits beside both the options pane at (1,1) and the
		// Generate button at (1,2).
		gbc.setGridSize(1, 2);
		gbc.setWeight(.5f, 1f);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		JScrollPane framesScroll = new JScrollPane(tree);
		framesScroll.setBorder(new TitledBorder("Frames"));
		add(framesScroll, gbc);

		gbc.reset();
		gbc.setGrid(1, 1);
		gbc.setWeight(.75f, 0);
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(exportOptions = new SpritesheetExportOptionsPane(), gbc);

		btnGenerate = new JButton("Generate Atlas");
		// Stays disabled until loadSpriteAtlas reports a successful load, which guarantees
		// spritesheet and sourceAtlas are set before export.
		btnGenerate.setEnabled(false);
		gbc.setGrid(1, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(btnGenerate, gbc);
	}

	private void initListeners() {
		btnExplore.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileFilter(new SpriteAtlasFileFilter());
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				int res = fileChooser.showOpenDialog(GdxProjectUtils.app.cloneApp());
				if (res == JFileChooser.APPROVE_OPTION) {
					File selectedFile = fileChooser.getSelectedFile();
					// On a failed load the previous path and text field are kept, although the
					// info pane is cleared and Generate is disabled.
					if (loadSpriteAtlas(selectedFile)) {
						sourceAtlas = selectedFile;
						txtAtlasSource.setText(selectedFile.getAbsolutePath());
					}
				}
			}

		});

		// Option edits reach exportOptionsChanged from here on.
		exportOptions.addListener(this);

		btnGenerate.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					JFileChooser chooser = new JFileChooser(sourceAtlas.getParentFile());
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					chooser.setDialogType(JFileChooser.SAVE_DIALOG);

					int response = chooser.showSaveDialog(SpriteAtlasApp.this);
					if (response == JFileChooser.APPROVE_OPTION) {
						boolean generated = false;
						SpritesheetExportOptions options = exportOptions.getOptions();
						File selectedDir = chooser.getSelectedFile();
						// Output path is directory, separator, basename and the lower-cased format
						// name, e.g. directory /out, basename hero, format PLIST gives
						// /out/hero.plist.
						StringBuilder atlasFilename = new StringBuilder();
						atlasFilename.append(selectedDir);
						atlasFilename.append(File.separator);
						atlasFilename.append(spritesheet.basename);
						atlasFilename.append("." + options.format.name().toLowerCase());
						File atlasFile = new File(atlasFilename.toString());
						// An existing file is overwritten only after the user answers Yes; No
						// leaves generated false and shows the "not generated" message.
						if (atlasFile.exists()) {
							int res = JOptionPane.showConfirmDialog(SpriteAtlasApp.this,
									"File '" + atlasFile.getName() + "' exists\n" + "Do you wan to override it?",
									"File exists", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

							if (res == JOptionPane.YES_OPTION) {
								if (options.format == AtlasFormat.PLIST) {
									PlistIO.exportPlistAtlas(spritesheet, atlasFile);
								} else {
									AtlasIO.exportGdxAtlas(spritesheet, atlasFile);
								}
								generated = true;
							}
						} else {
							if (options.format == AtlasFormat.PLIST) {
								PlistIO.exportPlistAtlas(spritesheet, atlasFile);
							} else {
								AtlasIO.exportGdxAtlas(spritesheet, atlasFile);
							}
							generated = true;
						}

						if (generated) {
							JOptionPane.showMessageDialog(SpriteAtlasApp.this,
									"Atlas generated with name " + "\"" + atlasFile.getName() + "\"", "Atlas generated",
									JOptionPane.INFORMATION_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(SpriteAtlasApp.this, "Atlas has not been generated",
									"Atlas not generated", JOptionPane.ERROR_MESSAGE);
						}
					}
				} catch (Exception exc) {
					// Any exception from either exporter ends here with a generic error dialog.
					exc.printStackTrace();
					JOptionPane.showMessageDialog(App.frame,
							"Unexpected error",
							"Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

	}

	/**
	 * Dispatches on the extension, ignoring case; an extension other than json, atlas or plist
	 * returns false without any message and leaves sourceFormat unchanged.
	 */
	private boolean loadSpriteAtlas(File sourceFile) {
		boolean sheetLoaded = false;

		String ext = FilenameUtils.getExtension(sourceFile.getName());

		if ("json".equalsIgnoreCase(ext)) {
			sourceFormat = AtlasFormat.JSON;
			sheetLoaded = loadJSON(sourceFile);
		} else if ("atlas".equalsIgnoreCase(ext)) {
			sourceFormat = AtlasFormat.ATLAS;
			sheetLoaded = loadATLAS(sourceFile);
		} else if ("plist".equalsIgnoreCase(ext)) {
			sourceFormat = AtlasFormat.PLIST;
			sheetLoaded = loadPLIST(sourceFile);
		}
		if (sheetLoaded) {
			// Both panes get the same sheet and format so the shown info and the export choices
			// match the loaded file.
			spritesheetInfo.setSpritesheet(spritesheet, sourceFormat);
			exportOptions.active(spritesheet, sourceFormat);
		} else {
			spritesheetInfo.clear();
		}

		btnGenerate.setEnabled(sheetLoaded);

		return sheetLoaded;
	}

	/**
	 * Reads the file as Aseprite JSON; I/O and parse errors show a dialog and return false,
	 * leaving the tree as it was.
	 */
	private boolean loadJSON(File jsonFile) {
		try {
			spritesheet = JsonIO.readAsepriteJson(jsonFile);
			populateTree();
		} catch (IOException | JSONException e) {
			JOptionPane.showMessageDialog(SpriteAtlasApp.this, "Error reading JSON file", "Error parsing file",
					JOptionPane.ERROR_MESSAGE);

			return false;
		}

		return true;
	}

	/**
	 * Same pattern as loadJSON, but only IOException is caught here.
	 */
	private boolean loadATLAS(File atlasFile) {
		try {
			spritesheet = AtlasIO.readAtlas(atlasFile);
			populateTree();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(SpriteAtlasApp.this, "Error reading ATLAS file", "Error parsing file",
					JOptionPane.ERROR_MESSAGE);

			return false;
		}

		return true;
	}

	/**
	 * Catches every exception the plist reader throws, not just I/O errors.
	 */
	private boolean loadPLIST(File plistFile) {
		try {
			spritesheet = PlistIO.readPlist(plistFile);
			populateTree();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(SpriteAtlasApp.this, "Error reading PLIST file", "Error parsing file",
					JOptionPane.ERROR_MESSAGE);

			return false;
		}

		return true;
	}

	/**
	 * Original names are restored only when neither tags nor index concatenation are selected;
	 * otherwise tag-based naming is applied.
	 */
	public void computeFrameNames(SpritesheetExportOptions options) {
		if (!options.useTags && !options.concatenateIndex) {
			setOriginalFramesName(options);
		} else {
			setTagFramesName(options);
		}
	}

	/**
	 * Only three source/target pairs change anything: JSON to ATLAS or PLIST restores name and
	 * original index, while ATLAS to PLIST restores names and sets each index to -1. Other pairs
	 * leave frames as they are.
	 */
	public void setOriginalFramesName(SpritesheetExportOptions options) {
		if (sourceFormat == AtlasFormat.JSON) {
			if (options.format == AtlasFormat.ATLAS) {
				for (Frame f : spritesheet.frames) {
					f.name = f.originalName;
					f.index = f.originalIndex;
				}
			} else if (options.format == AtlasFormat.PLIST) {
				for (Frame f : spritesheet.frames) {
					f.name = f.originalName;
					f.index = f.originalIndex;
				}
			}
		} else if (sourceFormat == AtlasFormat.ATLAS) {
			if (options.format == AtlasFormat.PLIST) {
				for (Frame f : spritesheet.frames) {
					f.name = f.originalName;
					f.index = -1;
				}
			}
		}

		// Reloading makes the tree redraw the renamed frames.
		treeModel.reload();
	}

	/**
	 * Each tag covers frames from through to, inclusive, and numbers them from zero. For tag "run"
	 * from 4 to 6 with prefix "p_", frames 4, 5 and 6 become "p_run" with indices 0, 1, 2. Frames
	 * outside any tag keep their current names.
	 */
	public void setTagFramesName(SpritesheetExportOptions options) {
		if (options.format == AtlasFormat.ATLAS) {
			if (sourceFormat == AtlasFormat.JSON) {
				for (Tag tag : spritesheet.tags) {
					int index = 0;
					for (int i = tag.from; i <= tag.to; i++) {
						Frame frame = spritesheet.frames.get(i);
						frame.name = options.prefix + tag.name;
						frame.index = index++;
					}
				}
			}
		} else if (options.format == AtlasFormat.PLIST) {
			if (sourceFormat == AtlasFormat.JSON) {
				for (Tag tag : spritesheet.tags) {
					int index = 0;
					for (int i = tag.from; i <= tag.to; i++) {
						Frame frame = spritesheet.frames.get(i);
						frame.index = index++;
						frame.name = options.prefix + tag.name;
						// Only the PLIST target appends the index: the same tag gives "p_run_0",
						// "p_run_1", "p_run_2".
						if (options.concatenateIndex)
							frame.name += "_" + frame.index;
					}
				}
			} else if (sourceFormat == AtlasFormat.ATLAS) {
				// An ATLAS source ignores tags: names go back to the original, plus "_" and the
				// original index when concatenating, so "walk" with original index 2 becomes
				// "walk_2".
				for (Frame frame : spritesheet.frames) {
					frame.name = frame.originalName;
					if (options.concatenateIndex)
						frame.name += "_" + frame.originalIndex;
				}
			}
		}

		treeModel.reload();
	}

	private void populateTree() {
		root.setUserObject(spritesheet);
		// Clearing first keeps a second load from appending its frames after those of the first.
		root.removeAllChildren();

		for (Frame f : spritesheet.frames) {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(f);
			root.add(node);
		}

		treeModel.reload();
	}

	@Override
	public void exportOptionsChanged(SpritesheetExportOptions options, String changePropertyName) {
		// StringUtils.equals is null-safe, so a null property name matches none of the branches.
		// Naming options recompute frame names, the two filter options are copied onto the
		// spritesheet, and any other property is ignored.
		if (StringUtils.equals(changePropertyName, SpritesheetExportOptionsPane.OPTION_USE_TAGS)
				|| StringUtils.equals(changePropertyName, SpritesheetExportOptionsPane.OPTION_PREFIX)
				|| StringUtils.equals(changePropertyName, SpritesheetExportOptionsPane.OPTION_CONCATENATE_INDEX)) {
			computeFrameNames(options);
		} else if (StringUtils.equals(changePropertyName, SpritesheetExportOptionsPane.OPTION_MIN_FILTER)) {
			spritesheet.minFilter = options.minFilter;
		} else if (StringUtils.equals(changePropertyName, SpritesheetExportOptionsPane.OPTION_MAG_FILTER)) {
			spritesheet.magFilter = options.magFilter;
		}
	}

}
