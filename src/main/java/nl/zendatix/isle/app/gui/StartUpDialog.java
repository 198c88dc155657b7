/*
 * Shows a modal start-up dialog with an optional picture on top, an optional input panel in the
 * middle and an OK button at the bottom, and records whether OK was used. The caller builds it
 * with one of the constructors, sizes it through a setSize overload that also centres it on
 * screen, shows it, and reads isOK once it closes.
 */
package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StartUpDialog extends JDialog implements ActionListener, GUIConstants{

	private ImageIcon img;
	private JPanel input;
	private boolean isOK = false;

	public StartUpDialog(ImageIcon img){
		// There is no owner frame, so the dialog stands alone; true makes it modal, so showing it
		// blocks the caller until it is hidden.
		super((Frame)null, true);
		this.img=img;
		init();
	}

	public StartUpDialog(ImageIcon img, JPanel input){
		super((Frame)null, true);
		this.img=img;
		this.input=input;
		init();
	}

	public StartUpDialog(JPanel input){
		super((Frame)null, true);
		this.input=input;
		init();
	}

	public void actionPerformed(ActionEvent e){
		// Only this handler sets the flag, so closing the dialog any other way leaves isOK false.
		isOK = true;
		hide();
	}
	private void init(){
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		JLabel imgLabel = new JLabel(img);
		contentPane.add(imgLabel, BorderLayout.NORTH);
		// the dialog built with an image alone has no input panel
		if(input != null) contentPane.add(input, BorderLayout.CENTER);
		JButton button = new JButton("OK");
		button.setMinimumSize(BUTTON_SIZE);
		button.setPreferredSize(BUTTON_SIZE);
		JPanel bottPan = new JPanel();
		bottPan.setLayout(new BoxLayout(bottPan, BoxLayout.X_AXIS));
		button.addActionListener(this);
		button.setAlignmentX(Component.RIGHT_ALIGNMENT);
		// As the default button, OK also fires on Enter.
		getRootPane().setDefaultButton(button);
		bottPan.add(Box.createHorizontalGlue());
		bottPan.add(button);
		bottPan.setBorder(BorderFactory.createEmptyBorder(12, 12, 11, 11));
		contentPane.add(bottPan, BorderLayout.SOUTH);
		isOK = false;
	}

	public boolean isOK(){
		return isOK;
	}

	public void setSize(int width, int height){
		super.setSize(width, height);
		Dimension dialogSize = new Dimension(width, height);
		Dimension screenSize =
		Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog: on a 1280x1024 screen a 400x300 dialog lands at (440, 362).
		setLocation((screenSize.width - dialogSize.width) / 2,
			  (screenSize.height - dialogSize.height) / 2);
	}

	public void setSize(Dimension newSize){
		super.setSize(newSize);
		Dimension screenSize =
		Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenSize.width - newSize.width) / 2,
			  (screenSize.height - newSize.height) / 2);
	}

}
