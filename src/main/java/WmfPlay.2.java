import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class WmfPlay extends Applet implements Runnable,MouseListener,
MouseMotionListener,KeyListener,ItemListener{
  private int order;
  private int zdianshu,zkuaishu,miandianshu,miankuaishu,kezhuanceng;
  private double factor_x,factor_y;
  private double da11,da12,da13,da21,da22,da23,da31,da32,da33;
  private double xx0,yy0,zz0,xx1,yy1,zz1;
  private Point3d[] points;
  private int[] MQFlag;
  private double sina,cosa;
  private MianXZ[] Mxz=new MianXZ[13];
  private MianXZ[] Mxzz=new MianXZ[13];
  /**
   * Builds the first face as a block of miandianshu points, then fills eleven more blocks from
   * earlier ones. In every branch zdianshu = 12*miandianshu and zkuaishu = 12*miankuaishu. For
   * example, order 3 gives 20 points per face and 240 points in all.
   */
  void makepoint(){
    int i;
    int j;
    double tt;
    double b,c,d,e;
    if(order<2){
      if(order==0){
        zdianshu=192;
        zkuaishu=120;
        miandianshu=16;
        miankuaishu=10;
        kezhuanceng=1;
      }else{
        zdianshu=372;
        zkuaishu=360;
        miandianshu=31;
        miankuaishu=30;
        kezhuanceng=2;
      }
    }else{
      // The /4 is exact here. For odd order, (order+1)^2 is divisible by 4 and order^2-1 by 8. For
      // even order, order^2 is divisible by 4.
      if(order%2==1){
        zdianshu=(order+1)*(order+1)*15;
        zkuaishu=((order*order-1)*5/4+1)*12;
        miandianshu=(order+1)*(order+1)*5/4;
        miankuaishu=(order*order-1)*5/4+1;
        kezhuanceng=(order-1)/2;
      }else{
        zdianshu=(order/2*(order/2+1)*5+1)*12;
        zkuaishu=order*order*15;
        miandianshu=order/2*(order/2+1)*5+1;
        miankuaishu=order*order*5/4;
        kezhuanceng=order/2;
      }
    }
    MQFlag=new int[zkuaishu];
    points=new Point3d[zdianshu];
    for(i=0;i<zdianshu;i++){
      points[i]=new Point3d();
    }
    for(i=0;i<13;i++){
      Mxz[i]=new MianXZ();
      Mxzz[i]=new MianXZ();
    }
    // tt works out to about 0.7136. The second step gives about 2.618 before the final scaling.
    tt=1./Math.sin(Math.PI/5.)+Math.cos(Math.PI/5.)/Math.sin(Math.PI/5.);
    tt=(1+Math.sqrt(1+(tt*tt-1)/2.*4))/2.;
    tt=2/Math.sqrt(tt*tt+1);
    // b is about 0.5257 and c about 0.8507, which gives d about 0.894 and e about 0.447. Because
    // d*d+e*e = 1, the da matrix below is a proper rotation.
    b=tt/2.*Math.cos(Math.PI/5.)/Math.sin(Math.PI/5.)/Math.sqrt(1.-tt/2.*tt/2.);
    c=Math.sqrt(1-b*b);
    d=2*b*c;
    e=2*c*c-1;
    cosa=Math.cos(Math.PI*2/5.);
    sina=Math.sin(Math.PI*2/5.);
    // da is a 72-degree rotation about the unit axis (-d,0,e).
    da11=e*e*cosa+d*d;
    da12=-e*sina;
    da13=e*cosa*d-d*e;
    da21=sina*e;
    da22=cosa;
    da23=sina*d;
    da31=d*cosa*e-e*d;
    da32=-d*sina;
    da33=d*d*cosa+e*e;
    xx0=0;
    yy0=0;
    zz0=100;
    factor_x=20;
    factor_y=20;
    xx1=0;
    yy1=0;
    zz1=1;
    int tt1,tt2;
    if(order<2){
      points[0].x=0;
      points[0].y=0;
      // The point lies on the unit sphere: its horizontal radius is tt/(2*sin(PI/5)), about 0.607,
      // and z is about -0.795.
      points[1].x=tt/(2*Math.sin(Math.PI/5.)/Math.cos(Math.PI/5.));
      points[1].y=-tt/2.;
      points[1].z=-Math.sqrt(1-tt/2./Math.sin(Math.PI/5.)*tt/2./Math.sin(Math.PI/5.));
      points[0].z=points[1].z;
      for(i=0;i<4;i++){
        // Copies run at a stride of (order+1)*3 from the previous copy, e.g. indices 1,4,7,10,13
        // for order 0. This must run before the lines below, which read the copy at index
        // (order+1)*3+1.
        dbh1((i+1)*(order+1)*3+1,i*(order+1)*3+1);
      }
      // The two fractions sum to 1, so points 2 and 3 sit at equal distances from either end of
      // the segment.
      points[2].x=points[1].x+(points[(order+1)*3+1].x-points[1].x)*.276393202;
      points[2].y=points[1].y+(points[(order+1)*3+1].y-points[1].y)*.276393202;
      points[2].z=points[1].z+(points[(order+1)*3+1].z-points[1].z)*.276393202;
      points[3].x=points[1].x+(points[(order+1)*3+1].x-points[1].x)*.723606798;
      points[3].y=points[1].y+(points[(order+1)*3+1].y-points[1].y)*.723606798;
      points[3].z=points[1].z+(points[(order+1)*3+1].z-points[1].z)*.723606798;
      for(i=0;i<4;i++){
        dbh1((i+1)*(order+1)*3+2,i*(order+1)*3+2);
        dbh1((i+1)*(order+1)*3+3,i*(order+1)*3+3);
      }
      if(order==1){
        // Points 21, 27 and 8 are copies made by the loop just above, so that loop must come
        // first.
        jiaodian(4,21,2,27,8);
        jiaodian(5,0,2,27,8);
        jiaodian(6,0,3,27,8);
        for(i=0;i<4;i++){
          dbh1((i+1)*(order+1)*3+4,i*(order+1)*3+4);
          dbh1((i+1)*(order+1)*3+5,i*(order+1)*3+5);
          dbh1((i+1)*(order+1)*3+6,i*(order+1)*3+6);
        }
      }
    }else{
      if(order%2==1){
        points[0].x=tt/(2*Math.sin(Math.PI/5.)/Math.cos(Math.PI/5.));
        points[0].y=-tt/2.;
        points[0].z=-Math.sqrt(1-tt/2./Math.sin(Math.PI/5.)*tt/2./Math.sin(Math.PI/5.));
        // A face here has no centre point. It holds 5 groups of tt1 = (kezhuanceng+1)^2 points,
        // indexed i*(kezhuanceng+1)+j, and points[0] is a corner.
        tt1=(kezhuanceng+1)*(kezhuanceng+1);
        for(i=0;i<4;i++){
          dbh1((i+1)*tt1,i*tt1);
        }
        for(i=1;i<kezhuanceng+1;i++){
          points[i].x=points[0].x+(points[tt1].x-points[0].x)*3*i/(kezhuanceng*6+1.);
          points[i].y=points[0].y+(points[tt1].y-points[0].y)*3*i/(kezhuanceng*6+1.);
          points[i].z=points[0].z+(points[tt1].z-points[0].z)*3*i/(kezhuanceng*6+1.);
        }
        for(i=1;i<kezhuanceng+1;i++){
          points[i*(kezhuanceng+1)].x=points[0].x+(points[4*tt1].x-points[0].x)*3*i/(kezhuanceng*6+1.);
          points[i*(kezhuanceng+1)].y=points[0].y+(points[4*tt1].y-points[0].y)*3*i/(kezhuanceng*6+1.);
          points[i*(kezhuanceng+1)].z=points[0].z+(points[4*tt1].z-points[0].z)*3*i/(kezhuanceng*6+1.);
        }
        for(i=0;i<4;i++){
          for(j=0;j<kezhuanceng+1;j++){
            dbh1((i+1)*tt1+j,i*tt1+j);
          }
        }
        for(i=0;i<4;i++){
          for(j=1;j<kezhuanceng+1;j++){
            dbh1((i+1)*tt1+j*(kezhuanceng+1),i*tt1+j*(kezhuanceng+1));
          }
        }
        for(i=1;i<kezhuanceng+1;i++){
          for(j=1;j<kezhuanceng+1;j++){
            jiaodian(i*(kezhuanceng+1)+j,i*(kezhuanceng+1),tt1+i,4*tt1+j*(kezhuanceng+1),j);
          }
        }
        for(i=0;i<4;i++){
          for(j=1;j<kezhuanceng+1;j++){
            for(tt2=1;tt2<kezhuanceng+1;tt2++){
              dbh1((i+1)*tt1+j*(kezhuanceng+1)+tt2,i*tt1+j*(kezhuanceng+1)+tt2);
            }
          }
        }
      }else{
        points[0].x=0;
        points[0].y=0;
        points[1].x=tt/(2*Math.sin(Math.PI/5.)/Math.cos(Math.PI/5.));
        points[1].y=-tt/2.;
        points[1].z=-Math.sqrt(1-tt/2./Math.sin(Math.PI/5.)*tt/2./Math.sin(Math.PI/5.));
        points[0].z=points[1].z;
        // A face here is centre point 0 plus 5 groups of tt1 = kezhuanceng*(kezhuanceng+1) points,
        // starting at index 1.
        tt1=kezhuanceng*(kezhuanceng+1);
        for(i=0;i<4;i++){
          dbh1((i+1)*tt1+1,i*tt1+1);
        }
        points[kezhuanceng+1].x=points[1].x+(points[tt1+1].x-points[1].x)/2;
        points[kezhuanceng+1].y=points[1].y+(points[tt1+1].y-points[1].y)/2;
        points[kezhuanceng+1].z=points[1].z+(points[tt1+1].z-points[1].z)/2;
        for(i=1;i<kezhuanceng;i++){
          // With i < kezhuanceng the last step stops short of the centre, which is already set.
          points[(i+1)*(kezhuanceng+1)].x=points[kezhuanceng+1].x+(points[0].x-points[kezhuanceng+1].x)*i/kezhuanceng;
          points[(i+1)*(kezhuanceng+1)].y=points[kezhuanceng+1].y+(points[0].y-points[kezhuanceng+1].y)*i/kezhuanceng;
          points[(i+1)*(kezhuanceng+1)].z=points[kezhuanceng+1].z+(points[0].z-points[kezhuanceng+1].z)*i/kezhuanceng;
        }
        for(i=0;i<4;i++){
          for(j=0;j<kezhuanceng;j++){
            dbh1((i+1)*tt1+(j+1)*(kezhuanceng+1),i*tt1+(j+1)*(kezhuanceng+1));
          }
        }
        for(i=1;i<kezhuanceng;i++){
          points[i+1].x=points[1].x+(points[kezhuanceng+1].x-points[1].x)*i/kezhuanceng;
          points[i+1].y=points[1].y+(points[kezhuanceng+1].y-points[1].y)*i/kezhuanceng;
          points[i+1].z=points[1].z+(points[kezhuanceng+1].z-points[1].z)*i/kezhuanceng;
        }
        for(i=1;i<kezhuanceng;i++){
          points[i*(kezhuanceng+1)+1].x=points[1].x+(points[4*tt1+kezhuanceng+1].x-points[1].x)*i/kezhuanceng;
          points[i*(kezhuanceng+1)+1].y=points[1].y+(points[4*tt1+kezhuanceng+1].y-points[1].y)*i/kezhuanceng;
          points[i*(kezhuanceng+1)+1].z=points[1].z+(points[4*tt1+kezhuanceng+1].z-points[1].z)*i/kezhuanceng;
        }
        for(i=1;i<kezhuanceng;i++){
          for(j=1;j<kezhuanceng;j++){
            jiaodian(i*(kezhuanceng+1)+j+1,i*(kezhuanceng+1)+1,(i+1)*(kezhuanceng+1),4*tt1+(j+1)*(kezhuanceng+1),j+1);
          }
        }
        for(i=0;i<4;i++){
          for(j=0;j<kezhuanceng;j++){
            for(tt2=0;tt2<kezhuanceng;tt2++){
              dbh1((i+1)*tt1+j*(kezhuanceng+1)+tt2+1,i*tt1+j*(kezhuanceng+1)+tt2+1);
            }
          }
        }
      }
    }
    // Face blocks: block 1 comes from 0, blocks 2-5 each from the previous, 6 from 1, 7-10 each
    // from the previous, and 11 from 7.
    for(i=0;i<miandianshu;i++){
      dbh2(miandianshu+i,i);
    }
    for(i=0;i<4;i++){
      for(j=0;j<miandianshu;j++){
        dbh1(miandianshu*(i+2)+j,miandianshu*(i+1)+j);
      }
    }
    for(i=0;i<miandianshu;i++){
      dbh2(miandianshu*6+i,miandianshu+i);
    }
    for(i=0;i<4;i++){
      for(j=0;j<miandianshu;j++){
        dbh1(miandianshu*(i+7)+j,miandianshu*(i+6)+j);
      }
    }
    for(i=0;i<miandianshu;i++){
      dbh2(miandianshu*11+i,miandianshu*7+i);
    }

    // Mxz[f+1] follows the same derivation chain as face block f, and Mxz[0] is the origin.
    Mxz[0].Pt.x=0;Mxz[0].Pt.y=0;Mxz[0].Pt.z=0;
    Mxz[1].Pt.x=0;Mxz[1].Pt.y=0;Mxz[1].Pt.z=points[1].z;
    dbh3(Mxz[2].Pt,Mxz[1].Pt);
    dbh4(Mxz[3].Pt,Mxz[2].Pt);
    dbh4(Mxz[4].Pt,Mxz[3].Pt);
    dbh4(Mxz[5].Pt,Mxz[4].Pt);
    dbh4(Mxz[6].Pt,Mxz[5].Pt);
    dbh3(Mxz[7].Pt,Mxz[2].Pt);
    dbh4(Mxz[8].Pt,Mxz[7].Pt);
    dbh4(Mxz[9].Pt,Mxz[8].Pt);
    dbh4(Mxz[10].Pt,Mxz[9].Pt);
    dbh4(Mxz[11].Pt,Mxz[10].Pt);
    dbh3(Mxz[12].Pt,Mxz[8].Pt);

    makejiemian();
    // Once all points and makejiemian are done, da is left as the identity.
    da11=1;da12=0;da13=0;da21=0;da22=1;da23=0;da31=0;da32=0;da33=1;
  }

  // Intersection (in the xy plane) of line d1-d2 with line d3-d4, stored at dd with z of points[1]
  void jiaodian(int dd,int d1,int d2,int d3,int d4){
    double tt,tt1,tt2,tt3,tt4,tt5;
    tt1=(points[d1].y-points[d2].y)*points[d1].x-(points[d1].x-points[d2].x)*points[d1].y;
    tt2=(points[d3].y-points[d4].y)*points[d3].x-(points[d3].x-points[d4].x)*points[d3].y;
    tt3=(points[d1].y-points[d2].y);
    tt4=-(points[d1].x-points[d2].x);
    tt=(points[d3].y-points[d4].y);
    tt5=-(points[d3].x-points[d4].x);
    points[dd].z=points[1].z;
    points[dd].x=(tt1*tt5-tt2*tt4)/(tt3*tt5-tt*tt4);
    points[dd].y=(tt3*tt2-tt*tt1)/(tt3*tt5-tt*tt4);
  }
}
