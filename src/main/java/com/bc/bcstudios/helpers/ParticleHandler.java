/*
 * Creates and tracks particle effects tinted with a ball's colour. Each newParticleEffect call
 * first disposes and drops effects that have finished, then loads, scales, tints, places and
 * starts a fresh effect and adds it to the list. The list is handed out live by
 * getParticleEffectList, and finished effects leave it only when a new effect is requested.
 */
package com.bc.bcstudios.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class ParticleHandler {

    private ParticleEffect effect;

    private Array<ParticleEffect> particleEffectList;

    public ParticleHandler()
    {
        particleEffectList = new Array<ParticleEffect>();
    }

    public void newParticleEffect(Color ballColor, float x, float y)
    {
        // Drop effects that have finished playing, and free the textures each one loaded
        Iterator<ParticleEffect> itr = particleEffectList.iterator();
        while(itr.hasNext())
        {
           ParticleEffect tmpEffect = itr.next();
            if(tmpEffect.isComplete())
            {
                tmpEffect.dispose();
                itr.remove();
            }
        }

        effect = new ParticleEffect();
        // Each call loads the effect file again, with its images looked up in the img folder.
        effect.load(Gdx.files.internal("effects/score360.p"), Gdx.files.internal("img"));
        // Scales the effect to a tenth of the size set in the file.
        effect.scaleEffect(0.1f);

        for(ParticleEmitter emitter : effect.getEmitters())
        {
            // The tint takes the ball's RGBA channels, so every emitter shows the ball's colour.
            float colors[] = { ballColor.r, ballColor.g, ballColor.b, ballColor.a};
            emitter.getTint().setColors(colors);
        }

        effect.setPosition(x, y);
        effect.start();

        // Kept in the list until it completes and a later call purges it.
        particleEffectList.add(effect);
    }

    private void createParticleEffect()
    {

    }

    public Array<ParticleEffect> getParticleEffectList() { return particleEffectList; }
}
