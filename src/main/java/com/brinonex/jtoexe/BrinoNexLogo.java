/*
 * Loads 23 GIF frames from the classpath into images registered with a MediaTracker. A background
 * thread moves _counter through a fixed frame order and repaints, and paint draws the frame at
 * _counter. _counter is shared by the thread, paint and the mouse handler. start must be called
 * before stop or a mouse press, since both use _animator.
 */
package com.brinonex.jtoexe;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

/**
 * 32x32 animated logo that shows 23 frames, BrinoNex0.gif to BrinoNex22.gif, on its own thread.
 * Pressing the mouse on it pauses or resumes the animation.
 */
public class BrinoNexLogo extends JPanel implements Runnable, MouseListener
{
	MediaTracker _tracker;
	Image[] _images;
	int _index;
	Thread _animator;
	int _addition;
	int _counter;
	boolean _state;

	BrinoNexLogo()
	{
		_images = new Image[23];
		_addition = 1;
		_counter = 0;
		_state = true;

		init();
		setOpaque(false);
	}

	public void init()
	{
		URL url = null;
		ImageIcon icon = null;


		addMouseListener(this);

		setPreferredSize(new Dimension(32, 32));

		_tracker = new MediaTracker(this);
		// Each frame gets its own tracker ID equal to its index, which paint depends on.
		for (int i = 0; i < 23; i++) {
			url = getClass().getResource("/images/BrinoNex" + i + ".gif");
			icon = new ImageIcon(url);
			_images[i] = icon.getImage();
			_tracker.addImage(icon.getImage(), i);
		}
	}

	public void start()
	{
		_animator = new Thread(this);
		_animator.start();
	}

	public void stop()
	{
		_counter = 0;
		_animator.stop();
		_animator = null;
	}

	public void run()
	{
		Thread me = Thread.currentThread();
		// The loop runs only while _animator still names this thread; stop clears it to end the
		// loop.
		while (_animator == me)
		{
			// Drawn order: frames 1 to 13 with a 500 ms hold at 13, then back down 12 to 9.
			// Reaching 8 jumps straight to 14, so 8 is not drawn on the way back. Then 15 to 22, a
			// 200 ms hold, then frame 0, and the next step restarts at 1.
			_counter += _addition;

			try {
				Thread.yield();
				Thread.sleep(100);

				if (_counter == 0) {
					repaint();
					Thread.yield();
					Thread.sleep(200);
					_addition = 1;
				}
				else if (_counter == 13) {
					repaint();
					Thread.yield();
					Thread.sleep(500);
					_addition = -1;
				}
				else if (_counter == 8 && _addition == -1) {
					_counter = 14;
					_addition = 1;
					repaint();
				}
				else if (_counter == 22) {
					repaint();
					Thread.yield();
					Thread.sleep(200);
					_counter = 0;
				}
			}
			catch (Exception e) {
				System.out.println("BrinoNexLogo::run");
				System.out.println(e);
			}

			repaint();
		}
	}

	public void paint(Graphics g)
	{
		// stop, missing files !
		if ((_tracker.statusAll(false) & MediaTracker.ERRORED) != 0) {
			g.setColor(Color.red);
			g.fillRect(0, 0, getSize().width, getSize().height);
			return;
		}
		else if (_tracker.statusID(1, false) == MediaTracker.COMPLETE) {
			g.drawImage(_images[_counter], 0, 0, this);
		}
	}

	/////////////////
	// Mouse Event //
	/////////////////
	public void mouseClicked(MouseEvent e) {}
	public void mousePressed(MouseEvent e)
	{
		_state = !_state;

		if (_state == false) {
			// Pausing snaps to frame 13 before suspending the thread, and a second press resumes
			// from there.
			_counter = 13;
			repaint();
			_animator.suspend();
		}
		else {
			_animator.resume();
		}
	}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
}
