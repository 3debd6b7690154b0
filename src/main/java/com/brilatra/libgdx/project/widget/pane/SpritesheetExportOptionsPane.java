/*
 * A Swing panel for choosing how a spritesheet is exported. active() binds the sheet and its
 * source format and enables the ATLAS/PLIST buttons. Each format choice runs setOptions, which
 * enables only the controls that fit that format. User edits rebuild a SpritesheetExportOptions
 * snapshot through getOptions, and notifyChanges passes it to every registered listener with the
 * option key. The filter combo boxes also write their choice straight into the bound sheet, so
 * active() must run before the user edits anything.
 */
package com.brilatra.libgdx.project.widget.pane;

import com.brilatra.libgdx.project.enums.AtlasFormat;
import com.brilatra.libgdx.project.enums.TextureFilter;
import com.brilatra.libgdx.project.model.atlas.SpritesheetExportOptions;
import com.brilatra.libgdx.project.model.sprites.Spritesheet;
import com.brilatra.libgdx.project.util.GbcWrapper;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.StringUtils;

public class SpritesheetExportOptionsPane extends JPanel {

	/**
	 * Listeners are notified in the order they were added; duplicates are kept and notified once
	 * per registration.
	 */
	private List<ExportOptionsChangeListener> changeListeners = new ArrayList<>();

	public static final String OPTION_USE_TAGS = "UseTags";
	public static final String OPTION_PREFIX = "Prefix";
	public static final String OPTION_CONCATENATE_INDEX = "ConcIndex";
	public static final String OPTION_MIN_FILTER = "MinFilter";
	public static final String OPTION_MAG_FILTER = "MagFilter";

	/**
	 * Option keys enabled for each export format. setOptions matches them as substrings of
	 * component names, so a control and its label named "lbl" + key are both enabled.
	 */
	private static String[] atlasOptions = new String[] { OPTION_USE_TAGS, OPTION_MIN_FILTER, OPTION_MAG_FILTER };
	private static String[] plistOptions = new String[] { OPTION_USE_TAGS, OPTION_CONCATENATE_INDEX };

	private AtlasFormat sourceFormat;
	private AtlasFormat exportFormat;
	private Spritesheet spritesheet;

	private JCheckBox chkUseTags;
	private JCheckBox chkConcIndex;
	private JTextField txtAnimPrefix;
	private JComboBox<TextureFilter> cmbMinFilter;
	private DefaultComboBoxModel<TextureFilter> minFilterModel;
	private JComboBox<TextureFilter> cmbMagFilter;
	private DefaultComboBoxModel<TextureFilter> magFilterModel;
	private JRadioButton btnFormatAtlas;
	private JRadioButton btnFormatPlist;

	/**
	 * The layout must exist before init() adds components with GridBag constraints, and the
	 * listeners are attached only after every control has been built.
	 */
	public SpritesheetExportOptionsPane() {
		super(new GridBagLayout());
		init();
		initListeners();
	}

	public void setSourceFormat(AtlasFormat format) {
		this.sourceFormat = format;
	}

	private void init() {
		setBorder(new TitledBorder("Export Options"));
		GbcWrapper gbc = new GbcWrapper();
		int row = 0;
		JLabel lblExportFormat = new JLabel("Format");
		gbc.reset();
		gbc.setGrid(0, row);
		gbc.anchor = GridBagConstraints.WEST;
		this.add(lblExportFormat, gbc);
		JPanel pnlExportFormats = new JPanel();
		pnlExportFormats.setName("Formats");
		gbc.reset();
		gbc.setGrid(1, row);
		gbc.setWeight(1, 0);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		this.add(pnlExportFormats, gbc);
		btnFormatAtlas = new JRadioButton("ATLAS");
		btnFormatAtlas.setEnabled(false);
		btnFormatAtlas.setSelected(true);
		btnFormatAtlas.setName("FormatAtlas");
		// A ChangeListener on a button fires on any model change, such as rollover or press, so
		// the isSelected check keeps non-selection events from resetting the options.
		btnFormatAtlas.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				if (btnFormatAtlas.isSelected()) {
					exportFormat = AtlasFormat.ATLAS;
					setOptions();
				}
			}
		});
		gbc.reset();
		gbc.setGrid(0, 0);
		pnlExportFormats.add(btnFormatAtlas, gbc);
		btnFormatPlist = new JRadioButton("PLIST");
		btnFormatPlist.setEnabled(false);
		btnFormatPlist.setName("FormatPlist");
		btnFormatPlist.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				if (btnFormatPlist.isSelected()) {
					exportFormat = AtlasFormat.PLIST;
					setOptions();
				}
			}
		});
		gbc.reset();
		gbc.setGrid(1, 0);
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		pnlExportFormats.add(btnFormatPlist, gbc);

		// The two buttons share a group, so selecting one deselects the other and only one of the
		// two listeners sets exportFormat.
		ButtonGroup exportFormat = new ButtonGroup();
		exportFormat.add(btnFormatAtlas);
		exportFormat.add(btnFormatPlist);
		JLabel lblAnimation = new JLabel("Animation");
		lblAnimation.setName("lbl" + OPTION_USE_TAGS);
		gbc.reset();
		row++;
		gbc.setGrid(0, row);
		gbc.anchor = GridBagConstraints.WEST;
		this.add(lblAnimation, gbc);
		chkUseTags = new JCheckBox("Use Tags as animations");
		chkUseTags.setEnabled(false);
		chkUseTags.setName(OPTION_USE_TAGS);
		gbc.reset();
		gbc.setGrid(1, row);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		this.add(chkUseTags, gbc);
		JLabel lblAnimPrefix = new JLabel("Animation prefix");
		lblAnimPrefix.setName("lbl" + OPTION_PREFIX);
		gbc.reset();
		row++;
		gbc.setGrid(0, row);
		gbc.anchor = GridBagConstraints.WEST;
		this.add(lblAnimPrefix, gbc);
		txtAnimPrefix = new JTextField();
		txtAnimPrefix.setEnabled(false);
		txtAnimPrefix.setName(OPTION_PREFIX);
		gbc.reset();
		gbc.setGrid(1, row);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		this.add(txtAnimPrefix, gbc);

		JLabel lblConcIndex = new JLabel("PLIST index:");
		lblConcIndex.setName("lbl" + OPTION_CONCATENATE_INDEX);
		gbc.reset();
		row++;
		gbc.setGrid(0, row);
		gbc.anchor = GridBagConstraints.WEST;
		this.add(lblConcIndex, gbc);
		chkConcIndex = new JCheckBox("Concatenate index to frame name");
		chkConcIndex.setEnabled(false);
		chkConcIndex.setName(OPTION_CONCATENATE_INDEX);
		gbc.reset();
		gbc.setGrid(1, row);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		this.add(chkConcIndex, gbc);

		JLabel lblMinFilter = new JLabel("Min. Filter");
		lblMinFilter.setName("lbl" + OPTION_MIN_FILTER);
		gbc.reset();
		row++;
		gbc.setGrid(0, row);
		gbc.anchor = GridBagConstraints.WEST;
		this.add(lblMinFilter, gbc);
		minFilterModel = new DefaultComboBoxModel<TextureFilter>(TextureFilter.values());
		cmbMinFilter = new JComboBox<>(minFilterModel);
		cmbMinFilter.setEnabled(false);
		cmbMinFilter.setName(OPTION_MIN_FILTER);
		gbc.reset();
		gbc.setGrid(1, row);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		this.add(cmbMinFilter, gbc);

		JLabel lblMagFilter = new JLabel("Mag. Filter");
		lblMagFilter.setName("lbl" + OPTION_MAG_FILTER);
		gbc.reset();
		row++;
		gbc.setGrid(0, row);
		gbc.anchor = GridBagConstraints.WEST;
		this.add(lblMagFilter, gbc);
		magFilterModel = new DefaultComboBoxModel<TextureFilter>(TextureFilter.values());
		cmbMagFilter = new JComboBox<>(magFilterModel);
		cmbMagFilter.setEnabled(false);
		cmbMagFilter.setName(OPTION_MAG_FILTER);
		gbc.reset();
		gbc.setGrid(1, row);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		this.add(cmbMagFilter, gbc);
	}

	private void initListeners() {
		chkUseTags.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// The prefix field follows this checkbox. setOptions never enables it, because
				// "Prefix" is in neither key list.
				txtAnimPrefix.setEnabled(chkUseTags.isSelected());
				checkConcIndex();
				if (chkUseTags.isSelected()) {
					// Each tick proposes a default prefix built from the sheet's base name, for
					// example "hero" gives "hero_", and replaces any typed text.
					txtAnimPrefix.setText(spritesheet.basename + "_");
				}
				notifyChanges(OPTION_USE_TAGS);
			}
		});
		txtAnimPrefix.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				// The prefix is reported on every key release, so listeners see each partial edit.
				super.keyReleased(e);
				notifyChanges(OPTION_PREFIX);
			}
		});
		chkConcIndex.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				notifyChanges(OPTION_CONCATENATE_INDEX);
			}
		});
		cmbMinFilter.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// An ItemListener receives both the deselect and the select event of one change.
				// Each call reads the current selection, so the sheet ends with the new filter.
				spritesheet.minFilter = (TextureFilter) cmbMinFilter.getSelectedItem();
				notifyChanges(OPTION_MIN_FILTER);
			}
		});
		cmbMagFilter.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				spritesheet.magFilter = (TextureFilter) cmbMagFilter.getSelectedItem();
				notifyChanges(OPTION_MAG_FILTER);
			}
		});
	}

	/**
	 * The format buttons start disabled and are enabled only here. The filter lists take the
	 * sheet's filters.
	 */
	public void active(Spritesheet spritesheet, AtlasFormat sourceFormat) {
		this.spritesheet = spritesheet;
		this.sourceFormat = sourceFormat;
		cmbMinFilter.setSelectedItem(spritesheet.minFilter);
		cmbMagFilter.setSelectedItem(spritesheet.magFilter);
		btnFormatAtlas.setEnabled(true);
		btnFormatPlist.setEnabled(true);
		setOptions();
	}

	/**
	 * A new object is built on each call. prefix is copied only when tags are used, and
	 * concatenateIndex only under the same rule that checkConcIndex uses to enable its checkbox.
	 * Otherwise both keep whatever SpritesheetExportOptions starts with. Example: PLIST export
	 * from a JSON source with tags off leaves concatenateIndex uncopied, even if its box was
	 * ticked earlier.
	 */
	public SpritesheetExportOptions getOptions() {
		SpritesheetExportOptions options = new SpritesheetExportOptions();
		options.format = exportFormat;
		options.useTags = chkUseTags.isSelected();
		if (options.useTags) {
			options.prefix = txtAnimPrefix.getText().trim();
		}
		options.minFilter = (TextureFilter) cmbMinFilter.getSelectedItem();
		options.magFilter = (TextureFilter) cmbMagFilter.getSelectedItem();
		if (exportFormat == AtlasFormat.PLIST && (sourceFormat == AtlasFormat.ATLAS || (sourceFormat == AtlasFormat.JSON && options.useTags))) {
			options.concatenateIndex = chkConcIndex.isSelected();
		}
		return options;
	}

	public void addListener(ExportOptionsChangeListener listener) {
		changeListeners.add(listener);
	}

	/**
	 * Builds one snapshot and hands that same instance to each listener.
	 */
	public void notifyChanges(String propertyName) {
		SpritesheetExportOptions options = getOptions();
		for (ExportOptionsChangeListener l : changeListeners) {
			l.exportOptionsChanged(options, propertyName);
		}
	}

	/**
	 * Only this panel's direct children are touched, not the radio buttons inside the format
	 * sub-panel.
	 */
	private void disableOptions() {
		for (Component c : getComponents()) {
			c.setEnabled(false);
		}
	}

	/**
	 * Order matters: everything is disabled first, the format's keys then re-enable matching
	 * controls, and the tags and index checkboxes are decided last so their own rules override the
	 * key match. Example: ATLAS from a non-JSON source enables the filter boxes and the
	 * "lblUseTags" label, but leaves the use-tags checkbox off.
	 */
	private void setOptions() {
		disableOptions();
		// Any export format other than ATLAS, including an unset one, uses the PLIST key list.
		String[] keys = exportFormat == AtlasFormat.ATLAS ? atlasOptions : plistOptions;
		for (String key : keys) {
			for (Component c : getComponents()) {
				// StringUtils.contains returns false for a null name, so unnamed components stay
				// disabled.
				if (StringUtils.contains(c.getName(), key)) {
					c.setEnabled(true);
				}
			}
		}
		chkUseTags.setEnabled(sourceFormat == AtlasFormat.JSON);
		checkConcIndex();
	}

	private void checkConcIndex() {
		// The index checkbox applies only to PLIST output: always for an ATLAS source, and for a
		// JSON source only when tags are used.
		boolean enable = exportFormat == AtlasFormat.PLIST;
		if (enable) {
			enable = sourceFormat == AtlasFormat.ATLAS || (sourceFormat == AtlasFormat.JSON && chkUseTags.isSelected());
		}
		chkConcIndex.setEnabled(enable);
	}

	/* PUBLIC CLASSES */

	public static interface ExportOptionsChangeListener {
		/**
		 * Receives a fresh options snapshot and the key of the option that triggered it, one of
		 * the OPTION_ constants.
		 */
		void exportOptionsChanged(SpritesheetExportOptions exportOptions, String optionName);
	}
}
