/*
 * An Animation that turns a view about the Y axis up to 90 degrees and back to flat over one
 * linear run. applyTransformation takes an angle from caculateRotate, applies it through a shared
 * Camera, and recentres the resulting matrix on the view midpoint stored by initialize.
 */
package com.zalrano.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class Animation3DRotate extends Animation{
	
	Camera camera = new Camera();
	private float zDistance = 2000.0f;
	/**
	 * Nominal sweep; the mapping in caculateRotate peaks at half of it.
	 */
	private float rotateAngle = 180.0f;
	
	//中心点的x,y坐标
    int centerX;
    int centerY;
	
    private final int stateIdle = -1;
    private final int stateReady = 1;
    private final int stateChanged = 2;
   
    private int changeState = stateIdle;
    
    public Animation3DRotate() {
        Logger.info("Animation3DRotate", "Animation3D");
    }
    
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    	Logger.info("Animation3DRotate", "applyTransformation");
        // 取得当前的Matrix   
        Matrix matrix = transformation.getMatrix();  
          
        // save and restore return the shared camera to its start state, so rotations do not add up
        // across frames.
        camera.save(); // 保存Camera的初始状态   
          
        // 绕Y轴旋转
        camera.rotateY(caculateRotate(interpolatedTime)); 
        camera.getMatrix(matrix);       // 把当前的状态设置到Matrix中   
        camera.restore();               // 恢复Camera的初始状态   
          
        // 默认的Z轴是在手机屏幕上的（不是屏幕内），屏幕的中点是（0，0，0），这还可以将中心点通过preTranslate移到指点的中心点上  
        matrix.preTranslate(-centerX, -centerY);                // 调整中心点到View的正中心   
        matrix.postTranslate(centerX, centerY);   
    }
    
    @Override
    public void initialize(int width, int height, int parentWidth,  
            int parentHeight){     
        super.initialize(width, height, parentWidth, parentHeight);   
    	Logger.info("Animation3DRotate", "initialize");
        // The centre is kept for the pre- and post-translation in applyTransformation.
        centerX = width / 2;   
        centerY = height / 2;   
        setFillAfter(true); 
        // 这个才是我们所说的线性效果，正常使用，从0－>1
        setInterpolator(new LinearInterpolator());
        if (this.changeState > 0) {	//状态是准备好从一个view变换到所要显示的view
        	Logger.info("Animation3DRotate", "\t set changeViewModel to ready change view...");
			this.changeState = stateReady;
        }
    }
    
    /**
     * 根据动画的进度来判断如何变化
     * @param interpolatedTime 时间进度
     * @return
     */
	private float caculateRotate(float interpolatedTime){
    	Log.i("Animation3DRotate", "caculateRotate");
    	// 其实这里就是判断一个时间端，来控制图形的变化走势
    	if(rotateAngle*interpolatedTime < (rotateAngle/2)){
    		Logger.debug("Animation3DRotate", "\t  yRotateDisagree * interpolatedTime < (yRotateDisagree/2)");
    		return rotateAngle*interpolatedTime;
    	}else{
    		Logger.debug("Animation3DRotate", "\t yRotateDisagree * interpolatedTime > (yRotateDisagree/2)");
    		return rotateAngle-(rotateAngle*interpolatedTime);
    	}
    }
    
    

}
