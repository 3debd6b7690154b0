/*
 * Provides the icon-generation tab. The user loads one image, sees a preview with its name and
 * pixel size, picks target icons and options, and then writes a scaled PNG for each selected icon
 * under a chosen directory. A successful load records the source in sourceIcon and enables the
 * generate button, so generation cannot run before a source exists. genImage draws each output and
 * picks the downscale or upscale interpolation from the options by comparing widths. The
 * background color applies only to icons whose path contains "ios".
 */
package com.brilatra.libgdx.project.app;

import com.brilatra.libgdx.project.enums.InterpolationMode;
import com.brilatra.libgdx.project.files.filter.ImageFileFilter;
import com.brilatra.libgdx.project.model.icon.IconInfo;
import com.brilatra.libgdx.project.util.GbcWrapper;
import com.brilatra.libgdx.project.util.Messages;
import com.brilatra.libgdx.project.util.UIFactory;
import com.brilatra.libgdx.project.widget.ImagePanel;
import com.brilatra.libgdx.project.widget.pane.IconGenOptionsPane;
import com.brilatra.libgdx.project.widget.pane.IconInfoSelectPane;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class IconGeneratorApp extends JPanel {
	private static final long serialVersionUID = -5852371509050754248L;
	
	/**
	 * This stays null until a file loads successfully. genImage reads its width, and it is reached
	 * only after this is set, because the generate button starts disabled.
	 */
	private IconInfo sourceIcon;
	
	private JButton btnLoad;
	private ImagePanel imagePanel;
	private JLabel sourceName;
	private JLabel sourceWidth;
	private JLabel sourceHeight;
	private IconInfoSelectPane iconSelect;
	private IconGenOptionsPane genOptions;
	private JButton btnGenerate;

	public IconGeneratorApp() {
		super(new GridBagLayout());
		
		/* Components */
		init();
		initListeners();
	}
	
	private void init() {
		GbcWrapper gbc = new GbcWrapper();
		
		/* Source icon */
		JPanel sourceIconPanel = new JPanel(new GridBagLayout());
		sourceIconPanel.setBorder(new TitledBorder(Messages.get("app.icon.source.title")));
		gbc.setGrid(0, 0);
		gbc.fill = GbcWrapper.BOTH;
		// The source and generator panels sit side by side, each with half the horizontal weight
		// (0.5) and full height.
		gbc.setWeight(0.5f, 1);
		add(sourceIconPanel, gbc);
		
		btnLoad = new JButton(Messages.get("app.icon.source.load"));
		gbc.fill = GbcWrapper.HORIZONTAL;
		gbc.setWeight(1, 0);
		// The load button spans both columns of the source panel. gbc is reused without reset, so
		// each later component overrides only what it changes.
		gbc.gridwidth = 2;
		sourceIconPanel.add(btnLoad, gbc);
		
		imagePanel = new ImagePanel();
		gbc.setGrid(0, 1);
		gbc.setGridSize(2, 1);
		gbc.setWeight(1, 1);
		gbc.fill = GbcWrapper.BOTH;
		sourceIconPanel.add(imagePanel, gbc);
		
		
		JLabel lblFormat = UIFactory.newLabelForFieldName(Messages.get("app.icon.source.name"));
		gbc.fill = GbcWrapper.NONE;
		gbc.setGrid(0, 2);
		gbc.setGridSize(1, 1);
		gbc.setWeight(0, 0);
		// The WEST anchor set here stays in effect for every following label and value row until
		// the reset below.
		gbc.anchor = GbcWrapper.WEST;
		sourceIconPanel.add(lblFormat, gbc);
		
		sourceName = new JLabel("");
		gbc.fill = GbcWrapper.HORIZONTAL;
		gbc.setGrid(1, 2);
		gbc.setWeight(1, 0);
		sourceIconPanel.add(sourceName, gbc);
		
		JLabel lblWidth = UIFactory.newLabelForFieldName(Messages.get("app.icon.source.width"));
		gbc.fill = GbcWrapper.NONE;
		gbc.setGrid(0, 3);
		gbc.setGridSize(1, 1);
		gbc.setWeight(0, 0);
		sourceIconPanel.add(lblWidth, gbc);
		
		sourceWidth = new JLabel("");
		gbc.fill = GbcWrapper.HORIZONTAL;
		gbc.setGrid(1, 3);
		gbc.setWeight(1, 0);
		sourceIconPanel.add(sourceWidth, gbc);
		
		
		JLabel lblHeight = UIFactory.newLabelForFieldName(Messages.get("app.icon.source.height"));
		gbc.fill = GbcWrapper.NONE;
		gbc.setGrid(0, 4);
		gbc.setGridSize(1, 1);
		gbc.setWeight(0, 0);
		sourceIconPanel.add(lblHeight, gbc);
		
		sourceHeight = new JLabel("");
		gbc.fill = GbcWrapper.HORIZONTAL;
		gbc.setGrid(1, 4);
		gbc.setWeight(1, 0);
		sourceIconPanel.add(sourceHeight, gbc);
		
		/* Icon generator */
		JPanel iconGenPanel = new JPanel(new GridBagLayout());
		iconGenPanel.setBorder(new TitledBorder(Messages.get("app.icon.gen.title")));
		gbc.reset();
		gbc.setGrid(1, 0);
		gbc.fill = GbcWrapper.BOTH;
		gbc.setWeight(0.5f, 1);
		add(iconGenPanel, gbc);
		
		iconSelect = new IconInfoSelectPane();
		gbc.reset();
		gbc.setGrid(0, 0);
		gbc.fill = GbcWrapper.BOTH;
		gbc.setWeight(1, 1);
		iconGenPanel.add(iconSelect, gbc);
		
		genOptions = new IconGenOptionsPane();
		genOptions.setBorder(new TitledBorder(Messages.get("app.icon.gen.options")));
		gbc.setGrid(0, 1);
		gbc.fill = GbcWrapper.HORIZONTAL;
		gbc.setWeight(1, 0);
		iconGenPanel.add(genOptions, gbc);
		
		btnGenerate = new JButton(Messages.get("app.icon.generate"));
		// Stays disabled until loadSourceIcon succeeds.
		btnGenerate.setEnabled(false);
		gbc.setGrid(0, 2);
		iconGenPanel.add(btnGenerate, gbc);
	}
	
	private void initListeners() {
		btnLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setMultiSelectionEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.setFileFilter(new ImageFileFilter());
				// Only an approved selection triggers a load; cancelling, or a dialog error, does
				// nothing.
				int result = fileChooser.showOpenDialog(IconGeneratorApp.this);
				if(result == JFileChooser.APPROVE_OPTION) {
					loadSourceIcon(fileChooser.getSelectedFile());
				}
			}
		});
		
		btnGenerate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setMultiSelectionEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// A directory chooser; the chosen folder is the root under which each icon's
				// relative path is created.
				int result = fileChooser.showOpenDialog(IconGeneratorApp.this);
				if(result == JFileChooser.APPROVE_OPTION) {
					generateIcons(fileChooser.getSelectedFile());
				}
			}
		});
		
		// Shows the chosen background color behind the preview image.
		genOptions.addBgColorListener(new IconGenOptionsPane.BgColorListener() {
			public void setColor(Color color) {
				imagePanel.setImageBackground(color);
			}
		});
	}
	
	private void loadSourceIcon(File iconFile) {
		try {
			// ImageIO.read returns null when no installed reader recognises the file. That case
			// goes to the else branch and does not throw.
			BufferedImage image = ImageIO.read(iconFile);
			if(image != null) {
				imagePanel.setImage(image);
				imagePanel.updateUI();
				
				sourceName.setText(iconFile.getName());
				sourceWidth.setText(image.getWidth() + " px");
				sourceHeight.setText(image.getHeight() + " px");
				
				sourceIcon = new IconInfo();
				sourceIcon.name = iconFile.getName();
				sourceIcon.path = iconFile.getAbsolutePath();
				sourceIcon.dim.width = image.getWidth();
				sourceIcon.dim.height = image.getHeight();
				
				btnGenerate.setEnabled(true);
				// A non-square source still enables generation; the user is only warned.
				if(sourceIcon.dim.width != sourceIcon.dim.height) {
					JOptionPane.showMessageDialog(this, Messages.get("app.icon.source.warn.dims"), "Warning", JOptionPane.WARNING_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(this, Messages.get("app.icon.source.load.error.message"), Messages.get("app.icon.source.load.error.title"), JOptionPane.ERROR_MESSAGE);
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), Messages.get("app.icon.source.load.error.title"), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void generateIcons(File destDir) {
		// With no icons selected, the loop is skipped and the success message still appears.
		List<IconInfo> icons = iconSelect.getSelectedIcons();
		boolean errorHappen = false;
		for(IconInfo icon: icons) {
			File pathDir = new File(destDir, icon.path);
			// If the path exists as a regular file, mkdirs fails and generation stops with an
			// error.
			if(!pathDir.exists() || !pathDir.isDirectory()) {
				if(!pathDir.mkdirs()) {
					JOptionPane.showMessageDialog(this, Messages.get("app.icon.generation.fail.path") + pathDir.getAbsolutePath(), "Error", JOptionPane.ERROR_MESSAGE);
					errorHappen = true;
					// Breaking out of the loop leaves files already written in place and
					// suppresses the success message.
					break;
				}
			}
			
			BufferedImage image = null;
			// This is a substring test on the path. Only matching icons get the options'
			// background color behind transparent pixels; the rest pass a null background and keep
			// their transparency.
			if(icon.path.contains("ios")) {
				image = genImage(imagePanel.getImage(), icon, genOptions.getBgColor());
			} else {
				image = genImage(imagePanel.getImage(), icon, null);
			}
			
			File imageFile = new File(pathDir, icon.name);
			try {
				ImageIO.write(image, "PNG", imageFile);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				errorHappen = true;
				break;
			}
		}
		if(!errorHappen) {
			JOptionPane.showMessageDialog(this, Messages.get("app.icon.generation.ok"), "OK", JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	private BufferedImage genImage(BufferedImage source, IconInfo info, Color bgColor) {
		// ARGB keeps the source's alpha channel when no background color is given.
		BufferedImage image = new BufferedImage(info.dim.width, info.dim.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = (Graphics2D) image.getGraphics();
		// Only widths are compared. A 512 px source drawn at 48 px uses the min (downscale) mode,
		// while 48 px drawn at 96 px, or equal widths, use the max mode.
		InterpolationMode interpolation =
				(info.dim.width < sourceIcon.dim.width)
						? genOptions.getMinInterpolation()
						: genOptions.getMaxInterpolation();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation.interpolation());
		// Scales the whole source to exactly the target width and height, so a non-square source
		// is stretched. Transparent pixels are painted over bgColor when it is not null.
		g.drawImage(source, 0, 0, info.dim.width, info.dim.height, bgColor, this);
		// Releases the graphics context once drawing is finished.
		g.dispose();
		return image;
	}
}
