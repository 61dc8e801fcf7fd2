package com.google.ads;

/**
 * Stand-in for the ad SDK's aa: only the int fields that the first commit's obfuscated
 * ad files read and write, so that they compile. Nothing runs them.
 */
final class aa {
    int am, bz, ck, cl, cs, ct, cu, cw, cy, f, gk, gl, gm, gn, go, rI, sA, sB, sC, sD, sE, sF, sG,
        sH, sI, sJ, sK, sL, sM, sN, sO, sP, sQ, sR, sS, sT, sU, sV, sW, sX, sY, sZ, sr, ss, st, su,
        sv, sw, sx, sy, sz, tA, tB, tC, tD, tE, tF, tG, tH, tI, tJ, tK, tL, tM, tN, tO, tP, tQ, tR,
        tS, tT, tU, tV, tW, tX, tY, tZ, ta, tb, tc, td, te, tf, tg, th, ti, tj, tk, tl, tm, tn, to,
        tp, tq, tr, ts, tt, tu, tv, tw, tx, ty, tz, uA, uB, uC, uD, uE, uF, uG, uH, uI, uJ, uK, uL,
        uM, uN, uO, uP, uQ, uR, uS, uT, uU, uV, uW, uX, uY, uZ, ua, ub, uc, ud, ue, uf, ug, uh, ui,
        uj, uk, ul, um, un, uo, up, uq, ur, us, ut, uu, uv, uw, ux, uy, uz, vA, vB, vC, vD, va, vb,
        vc, vd, ve, vf, vg, vh, vi, vj, vk, vl, vm, vn, vo, vp, vq, vr, vs, vt, vu, vv, vw, vx, vy,
        vz, w, x, y, z;
}
