/*
 * An Animation that pushes a view along the camera's Z axis and brings it back, with an optional
 * callback near the midpoint so the caller can swap content while the view is farthest away. On
 * each frame applyTransformation gets a depth from caculate using the linear progress, projects it
 * through a shared Camera, and recentres the matrix on the view. changeState gates the callback:
 * setHandler arms it, initialize re-arms it, and caculate fires onViewChange once per run when
 * progress enters the middle window.
 */
package com.zalrano.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class Animation3DFromFarToFront extends Animation{
	
	/**
	 * Camera类,Camera是一个视角类，默认会在原始坐标的(0,0,-8)的位置,我们知道有Z轴的图形，默认已x,y轴进行左,右，上，下的。
	 * 但是Camera投影时默认在Z轴的负半轴，投影原点在（0,0,-8），这使得图形在Z轴的变化带来的效果很不不好，我们可以改变Camera的默认位置使得在进行图形Z轴变化时的效果更明显
	 */
	Camera camera = new Camera();
	/**
	 * Full depth span; the path holds at half of this in the middle of the run.
	 */
	private float zDistance = 2000.0f;
	
	//中心点的x,y坐标
    int centerX;
    int centerY;
	
    private final int stateIdle = -1;
    private final int stateReady = 1;
    private final int stateChanged = 2;
    
    private ChangeViewHandler handler;
    /**
     * -1 with no handler, 1 when armed, 2 after the callback has fired in the current run.
     */
    private int changeState = -1;
    
    /**
     * 设定转变的状态
     * <br />-1 表示不行
     * <br />1 设定后，为初始状态，要转变的View是是设定的View，可以完成转变
     * <br />2 已完成转变
     */
    private void setChangeState(int isChange) {
		changeState = isChange;
    }
	
    public Animation3DFromFarToFront() {
        Logger.info("Animation3D", "Animation3D");
    }
    
	public Animation3DFromFarToFront(ChangeViewHandler handler) {
		Logger.info("Animation3D", "Animation3D(ChangeViewHandler handler)");
		if (handler != null) {
			Logger.info("Animation3D", "\t  handler != null ");
			setHandler(handler);
		} else {
			Logger.info("Animation3D", "\t handler == null");
			setChangeState(-1);
		}
	}
    
    /**
     * 设定handler，并设置为可以转变
     * @param handler
     */
    public final void setHandler(ChangeViewHandler handler) {
    	Logger.info("Animation3D", "setHandler");
        this.handler = handler;
        setChangeState(1);
    }
    
    /**
     * 这个方法才是主要的动画效果
     * @param interpolatedTime 动画过程度
     * @param transformation
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    	Logger.info("Animation3D", "applyTransformation");
        // 取得当前的Matrix   
        Matrix matrix = transformation.getMatrix();  
          
        // save and restore return the shared camera to its initial state, so each frame's
        // translate starts from zero instead of adding up.
        camera.save(); // 保存Camera的初始状态   
          
        // 关键的地方在这里，如果我们就做Z轴的资源，其实我们一个translate就行了      
        camera.translate(0.0f, 0.0f, caculate(interpolatedTime)); 
        camera.getMatrix(matrix);       // 把当前的状态设置到Matrix中   
        camera.restore();               // 恢复Camera的初始状态   
          
        // 默认的Z轴是在手机屏幕上的（不是屏幕内），屏幕的中点是（0，0，0），这还可以将中心点通过preTranslate移到指点的中心点上  
        matrix.preTranslate(-centerX, -centerY);                // 调整中心点到View的正中心   
        matrix.postTranslate(centerX, centerY);   
    }
    
    /**
     * 初始化，设置转变的动画效果为：线性
     * @param width
     * @param height
     * @param parentWidth
     * @param parentHeight
     */
    @Override
    public void initialize(int width, int height, int parentWidth,  
            int parentHeight){     
        super.initialize(width, height, parentWidth, parentHeight);   
    	Logger.info("Animation3D", "initialize");
        centerX = width / 2;   
        centerY = height / 2;   
        setFillAfter(true); 
        // 这个才是我们所说的线性效果，正常使用，从0－>1
        setInterpolator(new LinearInterpolator());
        // Re-arms after a finished run by moving state 2 back to 1, so a reused animation calls
        // the handler again; an instance without a handler stays at -1.
        if (this.changeState > 0) {	//状态是准备好从一个view变换到所要显示的view
        	Logger.info("Animation3D", "\t set changeViewModel to ready change view...");
			setChangeState(stateReady);
		}
    }
    
    /**
     * 根据动画的进度来判断如何变化
     * @param interpolatedTime 时间进度
     * @return
     */
    private float caculate(float interpolatedTime){
    	Log.i("Animation3D", "caculate");
    	// 这里我们希望在前半段是是视图正常放大并执行到0.5的位置，这是后半段是从反方向的0.5开始到1
    	// 其实这里就是判断一个时间端，来控制图形的变化走势
    	float disZ = zDistance * interpolatedTime;
    	if(disZ < 900){		//0 ~ 0.45
    		Logger.debug("Animation3D", "(1000.0f * interpolatedTime) < 1000.0f");
    		disZ = zDistance * interpolatedTime;
    		return disZ;
    	}else if(disZ >= 900 && disZ <= 1100){		//0.45 ~ 0.55
    		Logger.debug("Animation3D", "(zDistance * interpolatedTime) >= 900.0f && (zDistance * interpolatedTime) <= 1100.0f");
    		Logger.debug("Animation3D", "\t _hasFinishedChange = " + this.changeState);
        	// Only the first frame inside the window fires the callback, because the state moves
        	// to 2 before the handler is called.
        	if (this.changeState == stateReady) {
        		setChangeState(stateChanged);
        		Logger.info("Animation3D", "changeView");
        		if (this.handler != null) {
            		this.handler.onViewChange();
				}
			}
    		return zDistance/2;
    	}else {		//0.55 ~ 1.0
    		Logger.debug("Animation3D", "(1000.0f * interpolatedTime) > 500.0f");
    		return zDistance - (zDistance * interpolatedTime);
    	}
    }

}
