import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet that builds the block and vertex tables for 12 faces, each split into 5 sectors. Call
 * makemian before makelunhuan, because lh stores row numbers of moqiu.
 */
public final class WmfPlay extends Applet implements Runnable
                                               ,MouseListener,MouseMotionListener
                                               ,KeyListener,ItemListener{
                                               /**
                                                * One row per block. Columns 0-3 are vertex indices,
                                                * and a repeated index makes a triangle. Column 4 is
                                                * 0, except in the face-centre rows 0-11 for odd
                                                * order >= 3, where it is a fifth vertex. Columns 5
                                                * and 6 hold the face number 1..12. Column 7 is
                                                * never written here.
                                                */
                                               private int[][] moqiu;//映射关系
                                               private int zkuaishu,miandianshu,miankuaishu;
                                               private int kezhuanceng;//每条边对应的格子数
                                               /**
                                                * Layer t uses groups lunhuanc[t] up to
                                                * lunhuanc[t+1]-1. In every branch the last entry
                                                * equals changdu.
                                                */
                                               private int[] lunhuanc;
                                               private int order;
                                               /**
                                                * lh[j] is a run of groups of 5 moqiu rows for face
                                                * j. Position q in a group is the block taken from
                                                * sector q, or from neighbour q, so a turn shifts
                                                * each group by one place.
                                                */
                                               private int[][] lh;
                                               private int[][] moqiu1;//这个是映射成另外12面
                                               /**
                                                * Row r is (2r-1+k) mod 10 for k = 0..4. Row 0 is
                                                * 9,0,1,2,3. With two blocks per sector at order 0,
                                                * that is the second block of sector r-1 followed by
                                                * sectors r and r+1.
                                                */
                                               private static final int[][]
                                               sqwmf = {{9,0,1,2,3},
                                                        {1,2,3,4,5},
                                                        {3,4,5,6,7},
                                                        {5,6,7,8,9},
                                                        {7,8,9,0,1}};
                                               /**
                                                * Needs order, kezhuanceng, miankuaishu, miandianshu
                                                * and zkuaishu set first. Every branch writes rows
                                                * up to 12*miankuaishu-1, so zkuaishu must be at
                                                * least 12*miankuaishu.
                                                */
                                               void makemian(){
                                               	//每行: 0-3为块的角点编号, 4为0, 5和6为所在面的编号
                                               	moqiu = new int[zkuaishu][8];
                                               	// Vertex 0 is the face centre shared by all ten
                                               	// blocks, and the ring runs 1..15. Row 2i is a quad
                                               	// and row 2i+1 a triangle.
                                               	if(order == 0){
                                               		for(int i=0;i<5;i++){
                                               			moqiu[2*i][0] = 0;
                                               			moqiu[2*i][1] = 3*i;
                                               			moqiu[2*i][2] = 3*i+1;
                                               			moqiu[2*i][3] = 3*i+2;
                                               			moqiu[2*i][4] = 0;
                                               			
                                               			moqiu[2*i+1][0] = 0;
                                               			moqiu[2*i+1][1] = 3*i+2;
                                               			moqiu[2*i+1][2] = 3*i+3;
                                               			moqiu[2*i+1][3] = 0;
                                               			moqiu[2*i+1][4] = 0;
                                               		}
                                               		// 3i at i = 0 would be the centre 0. Using 15
                                               		// instead closes the ring onto row 9's last vertex.
                                               		moqiu[0][1] = 15;
                                               	}else if(order == 1){
                                               		// Ring vertices run 1..30, and vertex 0 is again the
                                               		// centre.
                                               		for(int i=0;i<5;i++){
                                               			moqiu[6*i][0] = 4+6*i;
                                               			moqiu[6*i][1] = -3+6*i;
                                               			moqiu[6*i][2] = 1+6*i;
                                               			moqiu[6*i][3] = 2+6*i;
                                               			moqiu[6*i][4] = 0;
                                               			
                                               			moqiu[6*i+1][0] = 4+6*i;
                                               			moqiu[6*i+1][1] = 5+6*i;
                                               			moqiu[6*i+1][2] = 2+6*i;
                                               			moqiu[6*i+1][3] = 4+6*i;
                                               			moqiu[6*i+1][4] = 0;
                                               		
                                               			moqiu[6*i+2][0] = 5+6*i;
                                               			moqiu[6*i+2][1] = 2+6*i;
                                               			moqiu[6*i+2][2] = 3+6*i;
                                               			moqiu[6*i+2][3] = 6+6*i;
                                               			moqiu[6*i+2][4] = 0;
                                               			
                                               			moqiu[6*i+3][0] = 6+6*i;
                                               			moqiu[6*i+3][1] = 3+6*i;
                                               			moqiu[6*i+3][2] = 10+6*i;
                                               			moqiu[6*i+3][3] = 6+6*i;
                                               			moqiu[6*i+3][4] = 0;
                                               			
                                               			moqiu[6*i+4][0] = 0;
                                               			moqiu[6*i+4][1] = 6*i;
                                               			moqiu[6*i+4][2] = 4+6*i;
                                               			moqiu[6*i+4][3] = 5+6*i;
                                               			moqiu[6*i+4][4] = 0;
                                               			
                                               			moqiu[6*i+5][0] = 0;
                                               			moqiu[6*i+5][1] = 5+6*i;
                                               			moqiu[6*i+5][2] = 6+6*i;
                                               			moqiu[6*i+5][3] = 0;
                                               			moqiu[6*i+5][4] = 0;
                            			   	}
                                               		
                                               		// -3 wraps to 27 (-3+30).
                                               		moqiu[0][1] = 27;
                                               		// 0 here would be the centre, so this is 30.
                                               		moqiu[4][1] = 30;
                                               		// 34 wraps to 4 (34-30).
                                               		moqiu[27][2] = 4;
                                               	}else{
                                               		if(order % 2 == 1){
                                               			for(int i=0;i<5;i++){
                                               				for(int j=0;j<kezhuanceng;j++){
                                               					for(int k=0;k<kezhuanceng;k++){
                                               						// Sector i owns (kezhuanceng+1)^2 vertices, and its
                                               						// blocks start at row 12. With kezhuanceng = 1, row
                                               						// 12 is 0,1,3,2 and the joining row 13 is 1,6,7,3.
                                               						moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+k+12][0] = i*(kezhuanceng+1)*(kezhuanceng+1)+j*(kezhuanceng+1)+k; 
                                               						moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+k+12][1] = i*(kezhuanceng+1)*(kezhuanceng+1)+j*(kezhuanceng+1)+k+1;
                                               						moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+k+12][2] = i*(kezhuanceng+1)*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+k+1;
                                               						moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+k+12][3] = i*(kezhuanceng+1)*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+k;
                                               						moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+k+12][4] = 0;
                                               					}
                                               					// Extra block at the end of row j, joining sector
                                               					// i's last column to sector i+1's last row. For i =
                                               					// 4 these indices point past the five sectors. The
                                               					// loop below rewrites those rows, so it must stay
                                               					// after this one.
                                               					moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][0] = i*(kezhuanceng+1)*(kezhuanceng+1)+j*(kezhuanceng+1)+kezhuanceng;
                                               					moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][1] = (i+1)*(kezhuanceng+1)*(kezhuanceng+1)+kezhuanceng*(kezhuanceng+1)+j;
                                               					moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][2] = (i+1)*(kezhuanceng+1)*(kezhuanceng+1)+kezhuanceng*(kezhuanceng+1)+j+1;
                                               					moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][3] = i*(kezhuanceng+1)*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+kezhuanceng;
                                               					moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][4] = 0;
                                               					
                                               				}
                                               			}
                                               			//最后一块的边与第一块相接
                                               			for(int i=4,j=0;j<kezhuanceng;j++){
                                               				moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][0] = i*(kezhuanceng+1)*(kezhuanceng+1)+j*(kezhuanceng+1)+kezhuanceng;
                                               				moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][1] = kezhuanceng*(kezhuanceng+1)+j;
                                               				moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][2] = kezhuanceng*(kezhuanceng+1)+j+1;
                                               				moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][3] = i*(kezhuanceng+1)*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+kezhuanceng;
                                               				moqiu[i*(kezhuanceng+1)*kezhuanceng+j*(kezhuanceng+1)+kezhuanceng+12][4] = 0;
                                               			}
                                               			// m is 5*(kezhuanceng+1)^2, the vertex count of one
                                               			// face here.
                                               			int m = 5*(kezhuanceng+1)*(kezhuanceng+1);
                                               			for(int j=0;j<12;j++){
                                               				for(int i=0;i<5;i++){
                                               					// Fills columns 0-4, so each centre row is a
                                               					// pentagon through the last vertex of every sector.
                                               					// With kezhuanceng = 1 the corners are 3,7,11,15,19,
                                               					// and face j adds j*m.
                                               					moqiu[j][i] = j*m+(i+1)*(kezhuanceng+1)*(kezhuanceng+1)-1;
                                               				}
                                               				moqiu[j][5] = j+1;
                                               				moqiu[j][6] = j+1;
                                               			}
                  			         	}else{
                                               			// Vertex 0 is the centre, and row r, column c of
                                               			// sector i is
                                               			// i*kezhuanceng*(kezhuanceng+1)+r*(kezhuanceng+1)+c+1.
                                               			// With kezhuanceng = 2, the first cell is 1,2,5,4.
                                               			for(int i=0;i<5;i++){
                                               				for(int j=0;j<kezhuanceng-1;j++){
                                               					for(int k=0;k<kezhuanceng;k++){
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][0] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+1; 
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][1] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+2;
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][2] = i*kezhuanceng*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+k+2;
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][3] = i*kezhuanceng*(kezhuanceng+1)+(j+1)*(kezhuanceng+1)+k+1;
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][4] = 0;
                                               					}
                                               				}
                                               				//最后一行与前一块相接, 第一块与第五块相接
                                               				int j = kezhuanceng-1;
                                               				// Sector 0's last row joins sector 4, since i-1
                                               				// would be -1.
                                               				if(i==0){
                                               					for(int k=0;k<kezhuanceng-1;k++){
                                               						moqiu[j*kezhuanceng+k][0] = j*(kezhuanceng+1)+k+1; 
                                               						moqiu[j*kezhuanceng+k][1] = j*(kezhuanceng+1)+k+2;
                                               						// (k+1)*(kezhuanceng+1) is row k, last column, of
                                               						// the previous sector.
                                               						moqiu[j*kezhuanceng+k][2] = 4*kezhuanceng*(kezhuanceng+1)+(k+2)*(kezhuanceng+1);
                                               						moqiu[j*kezhuanceng+k][3] = 4*kezhuanceng*(kezhuanceng+1)+(k+1)*(kezhuanceng+1);
                                               						moqiu[j*kezhuanceng+k][4] = 0;
                                               					}
                                               					int k = kezhuanceng-1;
                                               					moqiu[j*kezhuanceng+k][0] = j*(kezhuanceng+1)+k+1; 
                                               					moqiu[j*kezhuanceng+k][1] = j*(kezhuanceng+1)+k+2;
                                               					// The last cell closes on the centre vertex.
                                               					moqiu[j*kezhuanceng+k][2] = 0;
                                               					moqiu[j*kezhuanceng+k][3] = 4*kezhuanceng*(kezhuanceng+1)+(k+1)*(kezhuanceng+1);
                                               					moqiu[j*kezhuanceng+k][4] = 0;
                                               				}else{
                                               					for(int k=0;k<kezhuanceng-1;k++){
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][0] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+1; 
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][1] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+2;
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][2] = (i-1)*kezhuanceng*(kezhuanceng+1)+(k+2)*(kezhuanceng+1);
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][3] = (i-1)*kezhuanceng*(kezhuanceng+1)+(k+1)*(kezhuanceng+1);
                                               						moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][4] = 0;
                                               					}
                                               					int k = kezhuanceng-1;
                                               					moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][0] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+1; 
                                               					moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][1] = i*kezhuanceng*(kezhuanceng+1)+j*(kezhuanceng+1)+k+2;
                                               					moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][2] = 0;
                                               					moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][3] = (i-1)*kezhuanceng*(kezhuanceng+1)+(k+1)*(kezhuanceng+1);
                                               					moqiu[i*kezhuanceng*kezhuanceng+j*kezhuanceng+k][4] = 0;
                            			      		}
                                               			}
                                               		}
                                               	}
                                               	//把第一个面的块复制到其余11个面
                                               	if(order>1 && order%2==1)
                                               	{
                                               		// Face i's non-centre blocks go to rows
                                               		// i*(miankuaishu-1)+12+j, shifted by i*miandianshu
                                               		// vertices. Rows 0-11 are left alone, so their
                                               		// column 4 survives. Face 0 keeps its corners.
                                               		for(int i=0;i<12;i++){
                                               			for(int j=0;j<miankuaishu-1;j++){
                                               				if(i>0)for(int k=0;k<4;k++){
                                               					moqiu[i*(miankuaishu-1)+j+12][k] = moqiu[j+12][k]+i*miandianshu;
                                               				}
                                               				moqiu[i*(miankuaishu-1)+j+12][4] = 0;
                                               				//Defines the face for each block
                                               				moqiu[i*(miankuaishu-1)+j+12][5] = i+1;
                                               				moqiu[i*(miankuaishu-1)+j+12][6] = i+1;
                                               			}
                   			    		}
                                               	}else{
                                               		// Copies face 0 rows 0..miankuaishu-1 to the other
                                               		// faces. Only their own rows are written, so the
                                               		// source rows stay intact.
                                               		for(int i=0;i<12;i++){
                                               			for(int j=0;j<miankuaishu;j++){
                                               				if(i>0)for(int k=0;k<4;k++){
                                               					moqiu[i*miankuaishu+j][k] = moqiu[j][k]+i*miandianshu;
                                               				}
                                               				moqiu[i*miankuaishu+j][4] = 0;
                                               				//Defines the face for each block
                                               				moqiu[i*miankuaishu+j][5] = i+1;
                                               				moqiu[i*miankuaishu+j][6] = i+1;
                                               			}
                                               		}
                                               	}
                                               	// Row 0 stays zero, so rows are indexed by face
                                               	// number 1..12. Columns 0-4 are five vertices on
                                               	// that face.
                                               	moqiu1 = new int[13][7];
                                               	for(int i=0;i<12;i++){
                                               		if(order<2)for(int j=0;j<5;j++){
                                               			// Order 0 gives 1,4,7,10,13, and order 1 gives
                                               			// 1,7,13,19,25.
                                               			moqiu1[i+1][j] = i*miandianshu+j*(order+1)*3+1;
                                               		}else if(order%2==1)for(int j=0;j<5;j++){
                                               			// First vertex of sector j.
                                               			moqiu1[i+1][j] = i*miandianshu+j*(kezhuanceng+1)*(kezhuanceng+1);
                                               		}else for(int j=0;j<5;j++){
                                               			// First vertex of sector j, which is +1 because 0 is
                                               			// the centre.
                                               			moqiu1[i+1][j] = i*miandianshu+j*kezhuanceng*(kezhuanceng+1)+1;
                                               		}
                                               		moqiu1[i+1][5] = i+1;
                                               		moqiu1[i+1][6] = i+1;
                                               	}
                                               }
                                               /**
                                                * mianguanxi[j] and bianguanxi[j] need 5 entries
                                                * each. The bianguanxi entries must lie in 0..4,
                                                * because they index sqwmf and sector offsets.
                                                */
                                               void makelunhuan(){
                                               	//每层轮换在lh中的起始组号(每组5个块)
                                               	lunhuanc = new int[kezhuanceng+1];
                                               	int changdu;
                                               	// Number of 5-block groups per face: the face's own
                                               	// groups plus order groups for each of the
                                               	// kezhuanceng layers.
                                               	if(order == 0)changdu = 7;
                                               	else if(order == 1)changdu = 20;
                                               	else if(order%2==1)changdu = kezhuanceng*(kezhuanceng+1)+order*kezhuanceng;
                                               	else changdu = kezhuanceng*kezhuanceng+order*kezhuanceng;
                                               	lh = new int[12][changdu*5];
                                               	if(order == 0){
                                               		for(int j=0;j<12;j++){
                                               			for(int k=0;k<2;k++){
                                               				for(int l=0;l<5;l++){
                                               					// Group k holds block 2l+k of each sector l.
                                               					lh[j][k*5+l] = j*miankuaishu+l*2+k;
                                               				}
                                               			}
                                               			for(int k=0;k<5;k++){
                                               				for(int l=0;l<5;l++){
                                               					lh[j][(k+2)*5+l] = mianguanxi[j][l]*miankuaishu+sqwmf[bianguanxi[j][l]][k];
                                               				}
                                               			}
                                               		}
                                               		lunhuanc[0] = 0;
                                               		// Writes index 1, so kezhuanceng must be at least 1
                                               		// here. At order 1, index 2 is written, so it must
                                               		// be at least 2.
                                               		lunhuanc[1] = 7;
                                               	}else if(order == 1){
                                               		for(int j=0;j<12;j++){
                                               			for(int k=0;k<6;k++){
                                               				for(int l=0;l<5;l++){
                                               					lh[j][k*5+l] = j*miankuaishu+l*6+k;
                                               				}
                                               			}
                                               			for(int k=0;k<14;k++){
                                               				for(int l=0;l<5;l++){
                                               					// Reads 14 entries from each sqwmfg row.
                                               					lh[j][(k+6)*5+l] = mianguanxi[j][l]*miankuaishu+sqwmfg[bianguanxi[j][l]][k];
                                               				}
                                               			}
                                               		}
                                               		lunhuanc[0] = 0;
                                               		lunhuanc[1] = 11;
                                               		lunhuanc[2] = 20;
                                               	}else if(order%2==1){
                                               		for(int j=0;j<12;j++){
                                               			for(int k=0;k<(kezhuanceng+1)*kezhuanceng;k++){
                                               				for(int l=0;l<5;l++){
                                               					// The +12 skips the centre rows, so a face-centre
                                               					// block never appears in lh.
                                               					lh[j][k*5+l] = j*(miankuaishu-1)+l*(kezhuanceng+1)*kezhuanceng+k+12;
                                               				}
                                               			}
                                               			for(int k=0;k<kezhuanceng;k++){
                                               				for(int l=0;l<kezhuanceng+1;l++){
                                               					for(int q=0;q<5;q++){
                                               						// Layer k first takes the kezhuanceng+1 blocks of
                                               						// row k in the neighbouring sector bianguanxi[j][q].
                                               						lh[j][((kezhuanceng+1)*kezhuanceng+k*order+l)*5+q] = mianguanxi[j][q]*(miankuaishu-1)+bianguanxi[j][q]*(kezhuanceng+1)*kezhuanceng+k*(kezhuanceng+1)+l+12;
                                               					}
                                               				}
                                               				for(int l=0;l<kezhuanceng;l++){
                                               					for(int q=0;q<5;q++){
                                               						// It then takes kezhuanceng blocks of column k in
                                               						// the next sector, where %5 wraps sector 4 to 0. The
                                               						// layer uses 2*kezhuanceng+1 groups starting at
                                               						// k*order, so it fits in changdu only while order >=
                                               						// 2*kezhuanceng+1.
                                               						lh[j][((kezhuanceng+1)*kezhuanceng+k*order+kezhuanceng+1+l)*5+q] = mianguanxi[j][q]*(miankuaishu-1)+(bianguanxi[j][q]+1)%5*(kezhuanceng+1)*kezhuanceng+k+l*(kezhuanceng+1)+12;
                                               					}
                                               				}
                                               			}
                                               		}
                                               		lunhuanc[0] = 0;
                                               		// Layer 0 is all face groups plus the first band.
                                               		// For example, kezhuanceng = 1 and order = 3 give
                                               		// changdu 5 and lunhuanc {0,5}.
                                               		lunhuanc[1] = kezhuanceng*(kezhuanceng+1)+order;
                                               		for(int j=2;j<kezhuanceng+1;j++){
                                               			lunhuanc[j] = lunhuanc[j-1]+order;
                                               		}
                                               	}else{
                                               		for(int j=0;j<12;j++){
                                               			for(int k=0;k<kezhuanceng*kezhuanceng;k++){
                                               				for(int l=0;l<5;l++){
                                               					lh[j][k*5+l] = j*miankuaishu+l*kezhuanceng*kezhuanceng+k;
                                               				}
                                               			}
                                               			for(int k=0;k<kezhuanceng;k++){
                                               				for(int l=0;l<kezhuanceng;l++){
                                               					for(int q=0;q<5;q++){
                                               						lh[j][(kezhuanceng*kezhuanceng+k*order+l)*5+q] = mianguanxi[j][q]*miankuaishu+bianguanxi[j][q]*kezhuanceng*kezhuanceng+k*kezhuanceng+l;
                                               					}
                                               				}
                                               				for(int l=0;l<kezhuanceng;l++){
                                               					for(int q=0;q<5;q++){
                                               						// Each even layer uses 2*kezhuanceng groups, so
                                               						// order must be at least 2*kezhuanceng. For example,
                                               						// kezhuanceng = 2 and order = 4 give changdu 12 and
                                               						// lunhuanc {0,8,12}.
                                               						lh[j][(kezhuanceng*kezhuanceng+k*order+kezhuanceng+l)*5+q] = mianguanxi[j][q]*miankuaishu+(bianguanxi[j][q]+1)%5*kezhuanceng*kezhuanceng+k+l*kezhuanceng;
                                               					}
                                               				}
                                               			}
                                               		}
                                               		lunhuanc[0] = 0;
                                               		lunhuanc[1] = kezhuanceng*kezhuanceng+order;
                                               		for(int j=2;j<kezhuanceng+1;j++){
                                               			lunhuanc[j] = lunhuanc[j-1]+order;
                                               		}
                                               	}
                                               }
                                               }
